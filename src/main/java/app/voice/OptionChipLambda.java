/*
 * Keeps one optionChip call's text, float size, enabled flag and modifier so that Compose can
 * redraw the chip. The composer is the only value taken from each call.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls optionChip with the captured text, size, enabled flag and modifier. The int argument is only
 * unboxed, so a non-Integer changedArg throws ClassCastException.
 */
public final class OptionChipLambda implements Function2 {
    public final String text;
    public final float size;
    public final boolean enabled;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * The mask from the original call; for example, 2 reaches updateChangedFlags as 3.
     */
    public final int flags;

    public OptionChipLambda(String text, float size, boolean enabled, androidx.compose.ui.Modifier modifier, int flags) {
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        float chipSize = this.size;
        boolean isEnabled = this.enabled;
        androidx.compose.ui.Modifier modifier = this.modifier;
        ((Integer) changedArg).intValue();
        // The OR with 1 always sets the lowest bit, so the value passed on is odd even when flags
        // is 0.
        int changed = updateChangedFlags(this.flags | 1);
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The stored modifier is reused on every redraw, so a different modifier needs a new
        // OptionChipLambda.
        ComposeHelpersKt.optionChip(this.text, chipSize, isEnabled, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
