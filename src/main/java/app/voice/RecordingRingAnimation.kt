/*
 * Applies one progress value to drawing or layer properties chosen by kind. Kind 0 draws a full
 * ring track and a progress arc into a DrawScope. Kinds 1 to 3 and the default branch set scale,
 * an upward lift with a tilt, fade-out, or fade-in on a GraphicsLayerScope. The argument must be
 * the scope type its kind casts to, or the cast throws.
 */
package app.voice

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RecordingRingAnimation(
    val progress: Float,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(
        p0: Any?
    ) {
        when (kind) {
            0 -> {
                val drawScope = p0 as DrawScope
                val strokeWidth: Float = with(drawScope) { 10.dp.toPx() }
                val inset: Float = with(drawScope) { 18.dp.toPx() }
                val width: Float = drawScope.size.width
                val doubleInset = 2 * inset
                // The arc is inset 18dp on every side; at density 2 the inset is 36px, so a
                // 200×200 canvas gives a 128×128 arc at offset (36, 36).
                val arcSize = Size(width - doubleInset, drawScope.size.height - doubleInset)
                // Full background ring
                drawScope.drawArc(
                    ColorTokens.ringTrack,
                    0.0F,
                    360.0F,
                    false,
                    Offset(inset, inset),
                    arcSize,
                    style = Stroke(width = strokeWidth)
                )
                val value = this.progress
                // Progress of zero or below draws only the track.
                if (value > 0.0F) {
                    // Progress arc starting at the top, capped at a full turn
                    val sweep = (if (value > 1.0F) 1.0F else value) * 360.0F
                    drawScope.drawArc(
                        ApprovalColors.accent,
                        -90.0F,
                        sweep,
                        false,
                        Offset(inset, inset),
                        arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                }
            }
            1 -> {
                val layer = p0 as GraphicsLayerScope
                // Scale grows linearly from 1.0 at progress 0 to 1.12 at progress 1; progress 0.5
                // gives 1.06.
                val scale = this.progress * 0.12F + 1.0F
                layer.scaleX = scale
                layer.scaleY = scale
            }
            2 -> {
                val layer = p0 as GraphicsLayerScope
                // layer.density converts 8dp to pixels, so at progress 1 and density 3 the layer
                // moves up 24px and its rotationZ is -3 degrees.
                val offset = -(layer.density * 8)
                val value = this.progress
                layer.translationY = offset * value
                layer.rotationZ = value * -3.0F
            }
            3 -> {
                val layer = p0 as GraphicsLayerScope
                // Kind 3 fades out as progress rises and the default branch fades in: progress 0.3
                // gives alpha 0.7 here and 0.3 below.
                layer.alpha = 1.0F - this.progress
            }
            else -> {
                val layer = p0 as GraphicsLayerScope
                layer.alpha = this.progress
            }
        }
    }
}
