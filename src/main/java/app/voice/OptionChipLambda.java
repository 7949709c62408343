package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls optionChip with the captured text, size, enabled flag and style. The int argument is only
 * unboxed, so a non-Integer p2 throws ClassCastException.
 */
public final class OptionChipLambda implements Function2 {
    public final String text;
    public final float size;
    public final boolean enabled;
    public final androidx.compose.ui.Modifier style;
    public final int flags;

    public OptionChipLambda(String text, float size, boolean enabled, androidx.compose.ui.Modifier style, int flags) {
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        float chipSize = this.size;
        boolean isEnabled = this.enabled;
        androidx.compose.ui.Modifier modifier = this.style;
        ((Integer) p2).intValue();
        // The OR with 1 always sets the lowest bit, so the value passed on is odd even when flags
        // is 0.
        int i = updateChangedFlags(this.flags | 1);
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ComposeHelpersKt.optionChip(this.text, chipSize, isEnabled, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
