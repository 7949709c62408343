/*
 * Draws 28 rounded bars across the full canvas width. Each bar's height comes from two sine waves
 * shifted by progress.value and scaled by an envelope that peaks in the middle. progress is read
 * at draw time, so a changing state redraws the bars.
 */
package app.voice

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import kotlin.math.PI
import kotlin.math.sin

/** Draws the animated voice waveform as rounded bars. */
class WaveformDrawer(
    private val color: Color,
    private val progress: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        val bars = 28
        val gap = 2.0f
        // The spacing leaves one gap fewer than there are bars, so width is split into 55 units.
        // Bar 27 starts at 54 units and ends exactly at the right edge.
        val barWidth = width / (bars * gap - 1.0f)
        for (i in 0 until bars) {
            val t = i / (bars - 1.0f)
            val phase = t * 7.5f + progress.value * 1.0f
            val wave = (sin(phase) * 0.6f + sin(t * 3.1f + progress.value * 1.7f) * 0.4f) * 0.5f + 0.5f
            // Centre-weighted so the waveform rises and falls like a voice.
            val envelope = 0.55f + 0.45f * sin(t * PI).toFloat()
            // wave stays in 0 to 1 and the envelope in 0.55 to 1, so level stays between about
            // 0.12 and 1.
            val level = (0.22f + 0.78f * wave) * envelope
            var barH = drawScope.size.height * level
            if (barH < drawScope.size.height * 0.06f) barH = drawScope.size.height * 0.06f
            val x = i * barWidth * gap
            // Alpha follows level, giving 0.3 plus up to 0.55, so taller bars are more opaque.
            val barColor = color.copy(alpha = 0.3f + 0.55f * level)
            val corner = barWidth / 2.0f
            drawScope.drawRoundRect(
                color = barColor,
                topLeft = Offset(x, (drawScope.size.height - barH) / 2.0f),
                size = Size(barWidth, barH),
                cornerRadius = CornerRadius(corner, corner),
                style = Fill,
            )
        }
    }
}
