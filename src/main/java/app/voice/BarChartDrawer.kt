/*
 * Draws a row of equal-width, vertically centred rounded bars as a draw callback, one bar per
 * weight. Bars whose centre falls before a fraction of the width take the accent colour.
 */
package app.voice

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp

/** Draws rounded bars; bars whose centre lies left of [maxFraction] of the width use the accent colour. */
internal class BarChartDrawer(private val weights: FloatArray, private val maxFraction: Float) : (DrawScope) -> Unit {

  override fun invoke(drawScope: DrawScope) {
    val gap: Float = with(drawScope) { 3.dp.toPx() }
    val maxX: Float = drawScope.size.width
    val n = weights.size
    // Bars share the width with gaps between them: a width of 100px, a gap of 8px and 4 weights
    // give (100 − 24) / 4 = 19px per bar.
    val barWidth = (maxX - (n - 1) * gap) / n
    for ((i, weight) in weights.withIndex()) {
      val left: Float = i.times(barWidth + gap)
      // Height is the weight's share of the canvas height, but never less than barWidth, so a zero
      // weight still draws a round dot.
      val height: Float = drawScope.size.height.times(weight).coerceAtLeast(minimumValue = barWidth)
      val half = barWidth / 2f
      // Each bar is coloured by its centre, not its left edge.
      val color: Color = if (left + half < drawScope.size.width * maxFraction) ApprovalColors.accent else NeutralColors.barInactive
      drawScope.drawRoundRect(
        color = color,
        topLeft = Offset(left, (drawScope.size.height - height) / 2f),
        size = Size(barWidth, height),
        cornerRadius = CornerRadius(half, half),
        style = Fill,
      )
    }
  }
}
