/*
 * Supplies the label content of a button as a Kotlin two-argument function that a composer calls
 * with itself and a changed mask. Each call either skips the group or draws the label once through
 * Material3.Text. The kind fixes the style, colour pair, padding and alignment, and the enabled
 * flag picks one colour from the pair. All inputs sit in final fields set at construction, so one
 * instance makes the same choices on every call.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import compose.Material3;
import compose.Paddings;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

/**
 * Text content for a button in three styles, picked by kind: 0 uses body, 1 uses label, and any
 * other value uses caption.
 */
public final class ButtonContent implements Function2 {
    /**
     * Final, so one instance keeps the same branch, and with it the same style and padding, on
     * every call.
     */
    public final int kind;
    public final boolean enabled;
    public final String label;

    /**
     * Arguments come in the order enabled, label, kind, which differs from the field order, so
     * callers must pass kind last.
     */
    public ButtonContent(boolean enabled, String label, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // The group is skipped only when the low two bits of the changed mask equal 2
                    // and the composer allows skipping. For example, mask 6 (binary 110) has low
                    // bits 2 and may skip, while mask 7 has low bits 3 and always draws.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextStyle style = ApprovalTextStyles.body;
                        long color = this.enabled ? ApprovalColors.INSTANCE.getPrimaryEnabled() : ApprovalColors.INSTANCE.getPrimaryDisabled();
                        // The modifier fills the full width (fraction 1.0) before padding, which
                        // gives the centred text the whole button to centre in. Without it the
                        // text is only as wide as itself, and centring it has no visible effect.
                        Modifier modifier = Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 22, 13);
                        int textAlign = 3; // TextAlign.Center
                        Material3.Text(this.label, modifier, color, 0L, 0L, textAlign, 0L, 0, false, 0, 0, style, composer, 48, 1572864, 65016);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextStyle label = ApprovalTextStyles.label;
                        long color = this.enabled ? ApprovalColors.INSTANCE.getSecondaryEnabled() : ApprovalColors.INSTANCE.getSecondaryDisabled();
                        // This kind does not fill the width, so its size follows the text plus
                        // padding.
                        Modifier modifier = Paddings.padding(Modifier.Companion, 12, 13);
                        // The label kind passes no alignment, unlike the other two.
                        Material3.Text(this.label, modifier, color, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 48, 1572864, 65528);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextStyle caption = ApprovalTextStyles.caption;
                        // The caption kind shares the primary colour pair with kind 0 but
                        // uses the caption style.
                        long color = this.enabled ? ApprovalColors.INSTANCE.getPrimaryEnabled() : ApprovalColors.INSTANCE.getPrimaryDisabled();
                        Modifier modifier = Paddings.padding(Modifier.Companion, 0.0f, 10);
                        int textAlign = 3; // TextAlign.Center
                        Material3.Text(this.label, modifier, color, 0L, 0L, textAlign, 0L, 2, false, 1, 0, caption, composer, 48, 1575984, 54776);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
