// Invented package material = material3 composables called with an explicit composer and masks: Text (ApprovalText.text), Surface (ScaffoldFrame.frame / clickableFrame).
package material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/** `ApprovalText.text(...)` = material3 Text (same as E.l0_2.a) */
object ApprovalText {
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, v: Composer, changed: Int, changed1: Int, default: Int,
    ) = E.l0_2.a(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, v, changed, changed1, default)
}

/** `ScaffoldFrame.frame(...)` = material3 Surface; `ScaffoldFrame.clickableFrame(...)` = the clickable Surface (E.f0_2.b). */
object ScaffoldFrame {
    @JvmStatic
    fun frame(
        modifier: Modifier?, shape: Shape?, color: Color, elevation: Float, border: BorderStroke?,
        content: Any, v: Composer, changed: Int, default: Int,
    ) = E.Surfaces.plain(modifier, shape, color, elevation, border, content, v, changed, default)

    @JvmStatic
    fun clickableFrame(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Color,
        contentColor: Long, elevation: Float, border: BorderStroke?,
        interactionSource: MutableInteractionSource?, content: Any,
        v: Composer, changed: Int, default: Int,
    ) = E.f0_2.b(onClick, modifier, enabled, shape, color, contentColor, elevation, border, interactionSource, content,
        v, changed, default)
}
