/*
 * Draws a loading spinner as two opposite round-capped arcs that turn together around the center
 * of the drawing area. The class is itself a draw lambda, so a Canvas can take it directly.
 * Rotation and sweep are read from State objects each time it draws, while progress and color are
 * fixed when it is built. Progress only changes the ring's size and stroke width.
 */
package app.voice

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.runtime.State

internal class SpinnerCanvasDraw(
    private val progress: Float,
    private val rotation: State<Float>,
    private val color: Color,
    private val sweepAngle: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val minDimension = drawScope.size.minDimension
        // Scaled in units of minDimension / 12.6: with minDimension 126 px, progress 0 gives a 100
        // px diameter and progress 1 gives about 126 px.
        val diameterPx = minDimension / 12.6f * (2.6000004f * progress + 10f) / 1f
        // Keeps the ring inside the shorter side, for example when progress is above 1.
        val diameter = if (diameterPx > minDimension) minDimension else diameterPx
        // The stroke thins as progress grows: 126 px gives 50 px at progress 0 and 22 px at
        // progress 1.
        val strokeWidth = minDimension / 12.6f * (progress * -2.8f + 5f)
        val topLeft = Offset((drawScope.size.width - diameter) / 2f, (drawScope.size.height - diameter) / 2f)
        // Two opposite arcs, rotated as a whole around the center.
        drawScope.rotate(rotation.value, drawScope.center) {
            for (i in 0..1) {
                // The sweep value is a fraction of a full turn, so 0.25 draws two 90-degree arcs.
                drawArc(
                    color = color,
                    startAngle = i * 180f,
                    sweepAngle = sweepAngle.value * 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = Size(diameter, diameter),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                )
            }
        }
    }
}
