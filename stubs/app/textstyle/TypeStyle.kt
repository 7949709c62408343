// `app.textstyle.TypeStyle.copyWith(style, color, fontSize, fontWeight, ..., mask)` = TextStyle.copy$default (as B0.J_2.a, with the color given as a Color).
package app.textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object TypeStyle {
    @JvmStatic
    fun copyWith(style: TextStyle, color: Color, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
                 lineHeight: Long, textAlign: Any?, mask: Int): TextStyle {
        fun given(i: Int) = mask and (1 shl i) == 0
        require((3 until 24).none { given(it) } && !given(1)) { "TextStyle.copy mask $mask" }
        return style.copy(
            color = if (given(0)) color else style.color,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
        )
    }
}
