/*
 * Adapts PaddedLabel to a composable Function2, drawing one label with the start, top and end
 * padding values given at construction.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;

public final class TextBlock implements Function2 {
    public final float paddingStart;
    public final float paddingTop;
    public final float paddingEnd;
    public final String label;

    /**
     * The trailing int is accepted but not kept, and no bottom padding is held.
     */
    public TextBlock(float paddingStart, float paddingTop, float paddingEnd, String label, int unused) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws ClassCastException for anything other than a Composer.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // A fixed flag value is passed on every call; changedArg only has to be a non-null
        // Integer.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        ComposeHelpersKt.PaddedLabel(paddingStart, paddingTop, paddingEnd, label, composer, changed);
        return Unit.INSTANCE;
    }
}
