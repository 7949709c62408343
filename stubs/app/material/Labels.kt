// `app.material.Labels.OverlayText(...)` = material3 Text (String overload) called with an explicit composer and masks (same as E.l0_2.a).
package app.material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

object Labels {
    @JvmStatic
    fun OverlayText(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, v: Composer, changed: Int, changed1: Int, default: Int,
    ) = E.l0_2.a(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, v, changed, changed1, default)
}
