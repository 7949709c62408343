/*
 * Serves as a restart block for two small marks, chosen by the kind fixed at construction. invoke
 * checks that changedArg is a non-null Integer but otherwise ignores it. Both branches pass the
 * same constant through updateChangedFlags with the stored size.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;

public final class LogoOrBadgeLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final float size;

    /**
     * flags is ignored. kind 0 draws logoMark and any other kind draws checkBadge; size goes
     * through as given.
     */
    public LogoOrBadgeLambda(float size, int flags, int kind) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Any kind other than 0, negative values included, draws checkBadge.
        switch (kind) {
            case 0:
                DictationUtils.logoMark(this.size, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            default:
                DictationUtils.checkBadge(this.size, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
        }
    }

}
