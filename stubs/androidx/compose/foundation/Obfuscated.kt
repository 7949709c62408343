// Obfuscated file facade of foundation, placed in the real package: `androidx.compose.foundation.a_2` = BackgroundKt / ClickableKt entry points.
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

object a_2 {
    /** background(color, shape) */
    @JvmStatic fun b(m: Modifier, color: Color, shape: Shape): Modifier = m.background(color, shape)

    /** clickable(interactionSource, indication, enabled, onClickLabel?, role?, onClick)$default; the call gives
     *  (interactionSource, indication, enabled, onClick, mask). */
    @JvmStatic fun d(m: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
                     onClick: () -> Any?, mask: Int): Modifier =
        m.clickable(interactionSource, indication, if (mask and 4 != 0) true else enabled, null, null) { onClick() }

    /** clickable(enabled, onClickLabel, role, onClick)$default: mask bits 0..2 default enabled (true), label, role. */
    @JvmStatic fun e(m: Modifier, enabled: Boolean, role: Role?, onClick: () -> Any?, mask: Int): Modifier =
        m.clickable(if (mask and 1 != 0) true else enabled, null, if (mask and 4 != 0) null else role) { onClick() }
}
