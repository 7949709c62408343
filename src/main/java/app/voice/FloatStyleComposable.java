package app.voice;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls optionChip with the captured text, size, enabled flag and style. The int argument is only
 * unboxed, so a non-Integer p2 throws ClassCastException.
 */
public final class FloatStyleComposable implements Function2 {
    public final String text;
    public final float size;
    public final boolean enabled;
    public final T.o_2 style;
    public final int flags;

    public FloatStyleComposable(String text, float size, boolean enabled, T.o_2 style, int flags) {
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
        T.o_2 modifier = this.style;
        ((Integer) p2).intValue();
        // The OR with 1 always sets the lowest bit, so the value passed on is odd even when flags
        // is 0.
        int i = H.d_2.U(this.flags | 1);
        H.p_2 composer = (H.p_2) p1;
        ComposeHelpersKt.optionChip(this.text, chipSize, isEnabled, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
