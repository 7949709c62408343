// `graphics.ColorValues`: withAlpha(a, c) = Color.copy(alpha = a); transparent = Color.Transparent.
package graphics

import androidx.compose.ui.graphics.Color

object ColorValues {
    val transparent: Color = Color.Transparent
    @JvmStatic fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}
