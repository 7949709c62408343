package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import app.dictation.spineAlpha
import ui.Palette

// ─── The figure drawing ──────────────────────────────────────────────────────

/**
 * Draws the figure on a 300-unit canvas scaled to fit the draw area: a disc and a head in
 * [circleBrush], stroked and dashed paths, a path pulsing with [pulseScale], and a speech
 * bubble in [iconBrush] whose eyes nearly shut while [level] is between 0.94 and 0.98.
 */
internal class RecordingIndicator(
    private val circleBrush: Brush,
    private val paths: FaceIcons,
    private val dashPhaseScale: Float,
    private val iconBrush: Brush,
    private val level: Float,
    private val reduceMotion: Boolean,
    private val animationProgress: Float,
    private val pulseScale: Animatable<Float, AnimationVector1D>,
) : (DrawScope) -> Unit
{
    override fun invoke(drawScope: DrawScope)
    {
        // One unit of the 300-unit figure in pixels, taken from the shorter side so the figure
        // fits either way; a 150 px square gives 0.5. The pivot at the origin anchors the figure
        // top-left, so a non-square area leaves its spare space on the right or bottom.
        val iconScale = drawScope.size.minDimension / 300f
        drawScope.withTransform({
            scale(
                scaleX = iconScale,
                scaleY = iconScale,
                pivot = Offset.Zero
            )
        }) {
            // The disc the head sits in, in the same brush as the head.
            drawCircle(
                brush = circleBrush,
                radius = 21f,
                center = Offset(58f, 58f)
            )

            drawPath(paths.headPath, brush = circleBrush)

            // The spine — each path fading on its own, fully shown when motion is reduced.
            paths.spinePaths.forEachIndexed { i, path ->
                val alpha =
                    if (reduceMotion) 1f
                    else spineAlpha(animationProgress, i)
                // Arms reuse the same index-based fade, so arm i fades in step with spine path i.
                drawPath(path, Palette.accent.copy(alpha = alpha), style = Stroke(width = 3f, cap = StrokeCap.Round))
            }

            // Three filled discs, each with its path in the same color.
            drawCircle(color = FigureColors.small, radius = 12f, center = Offset(237f, 40f))
            // Each path is drawn after its disc so it lies on top of it.
            drawPath(paths.eyePath, FigureColors.small)
            drawCircle(color = FigureColors.medium, radius = 15f, center = Offset(266f, 52f))
            drawPath(paths.mouthPath, FigureColors.medium)
            drawCircle(color = FigureColors.large, radius = 17f, center = Offset(209f, 60f))
            drawPath(paths.browPath, FigureColors.large)

            // The arms — fading like the spine, fully shown when motion is reduced.
            paths.tailPaths.forEachIndexed { i, path ->
                val alpha =
                    if (reduceMotion) 1f
                    else spineAlpha(animationProgress, i)
                drawPath(path, FigureColors.large.copy(alpha = alpha), style = Stroke(width = 3f, cap = StrokeCap.Round))
            }

            // Dashed lines, the dashes moving with the phase.
            val dashedStroke = Stroke(
                width = 3f,
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(3f, 8f),
                    phase = -11f * 2f * dashPhaseScale
                )
            )
            // One dash plus gap is 3 + 8 = 11 units, so each unit of dashPhaseScale moves the
            // dashes two full periods. The negative sign runs them forward along the path.
            drawPath(paths.handPath, Palette.accent, style = dashedStroke)
            drawPath(paths.crossPath, FigureColors.large, style = dashedStroke)

            // The pulsing path, scaled around (170, 118).
            withTransform({
                // This scale sits inside the figure scale, so the pivot is in 300-unit figure
                // coordinates. The stroke width is scaled along with the path.
                scale(
                    scaleX = pulseScale.value,
                    scaleY = pulseScale.value,
                    pivot = Offset(170f, 118f)
                )
            }) {
                drawPath(paths.armPath, FigureColors.highlight, style = Stroke(width = 3.2f, cap = StrokeCap.Round))
            }

            // The speech bubble, with its bottom-left corner squared off.
            drawRoundRect(
                brush = iconBrush,
                topLeft = Offset(132f, 128f),
                size = Size(40f, 38f),
                cornerRadius = CornerRadius(15f, 15f)
            )
            // Drawn after the bubble so it covers the rounded bottom-left corner. Its bottom edge
            // meets the bubble's at y = 166.
            drawRoundRect(
                color = Palette.bubbleCorner,
                topLeft = Offset(132f, 150f),
                size = Size(16f, 16f),
                cornerRadius = CornerRadius(3f, 3f),
                style = Fill
            )

            // The eyes — nearly shut while the level is between 0.94 and 0.98.
            val eyeScale = if (level in 0.94f..0.98f) 0.15f else 1f
            // Moves the eyes down as they shrink so their centre stays at y = 145: open, eyeScale = 1
            // gives top 141 and height 8; shut, eyeScale = 0.15 gives top 144.4 and height 1.2.
            val eyeTop = (1f - eyeScale) * 4f + 141f
            drawRoundRect(
                color = Color.White,
                topLeft = Offset(143f, eyeTop),
                size = Size(5f, eyeScale * 8f),
                cornerRadius = CornerRadius(2.5f, 2.5f),
                style = Fill
            )
            drawRoundRect(
                color = Color.White,
                topLeft = Offset(156f, eyeTop),
                size = Size(5f, eyeScale * 8f),
                cornerRadius = CornerRadius(2.5f, 2.5f),
                style = Fill
            )
        }
    }
}
