// Invented package app.graphics = androidx.compose.ui.graphics names: Color.copy(alpha) (ColorOps.withAlpha), RectangleShape (Shapes.rectangle), SolidColor (SolidBrush).
package app.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor

object ColorOps {
    @JvmStatic fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}

object Shapes {
    @JvmField val rectangle: Shape = RectangleShape
}

/** `SolidBrush(color)` = SolidColor(color) */
typealias SolidBrush = SolidColor
