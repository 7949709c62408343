/*
 * Stores one of two draw calls behind the Function2 of (composer, changed). Kind 0 runs
 * DictationUtils.waveAnimation on a captured Modifier, and kind 1 runs DictationScreens.TintedIcon
 * with a captured ImageVector. The constructor that is used sets kind and puts the modifier or
 * icon in target. invoke switches on kind, casts target back to that type and returns Unit.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;
import app.dictation.DictationScreens;

public final class WaveOrIconLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Typed Object because it holds a Modifier for kind 0 and an ImageVector for kind 1; invoke's
     * casts rely on kind and target coming from the same constructor.
     */
    public final Object target;
    public final float size;
    public final long color;
    public final int param;

    /**
     * flags is ignored. This form draws waveAnimation and passes param on unchanged.
     */
    public WaveOrIconLambda(androidx.compose.ui.Modifier modifier, long color, int param, float size, int flags) {
        this.kind = 0;
        this.target = modifier;
        this.color = color;
        this.param = param;
        this.size = size;
    }

    /**
     * This form draws TintedIcon with bit 0 of param forced on, so param 2 is passed as 3.
     */
    public WaveOrIconLambda(androidx.compose.ui.graphics.vector.ImageVector icon, float size, long color, int param) {
        this.kind = 1;
        this.target = icon;
        this.size = size;
        this.color = color;
        this.param = param;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.target;
                // The second argument must be an Integer, but its value is never read. The flags
                // passed on are built from a constant or from param.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.waveAnimation(modifier, this.color, this.param, this.size, composer, updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) this.target;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                DictationScreens.TintedIcon(icon, this.size, this.color, composer2, updateChangedFlags(this.param | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

}
