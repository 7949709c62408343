/*
 * Draws the pieces of a voice-sample recording screen from numbers the caller supplies on each
 * frame: a progress ring with an optional countdown, a hint picked by elapsed time, a live or flat
 * waveform, and an alpha curve for a three-path figure. None of them holds state, so they change
 * only when the caller passes new progress, elapsed time or active flags.
 */
package app.dictation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import kotlin.math.abs

// The pieces of the voice-sample recording screens (VoiceScreens).

/**
 * The recording ring: [progress] of the seven seconds drawn round it, and the countdown number in
 * it while one runs ([countdown] null otherwise).
 */
@Composable
fun RecordingRing(progress: Float, countdown: Int?) {
    // The arc's stroke is centred on the edge of the 120 dp canvas, so half of its 8 dp width
    // falls outside it. The 6 dp margin on each side of this 132 dp box leaves room for that half.
    Box(Modifier.size(132.dp), contentAlignment = Alignment.Center) {
        val track = ApprovalColors.outline
        val accent = ApprovalColors.accent
        Canvas(Modifier.size(120.dp)) {
            val stroke = Stroke(8.dp.toPx(), cap = StrokeCap.Round)
            drawArc(track, 0f, 360f, false, style = stroke)
            // A start angle of -90 degrees puts the start at the top. Progress 0.5 sweeps 180
            // degrees to the bottom, the clamp turns 1.3 into a full circle, and a negative value
            // draws no arc.
            drawArc(accent, -90f, 360f * progress.coerceIn(0f, 1f), false, style = stroke)
        }
        if (countdown != null) {
            Text("$countdown", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
        }
    }
}

/** What to do next while reading: start, keep going, nearly there; nothing before it starts. */
@Composable
fun showHint(elapsedMillis: Long, active: Boolean) {
    val text = when {
        !active -> ""
        // The branches are tried in order, so an inactive test shows empty text whatever the time.
        // Both bounds are exclusive: 2,499 ms reads Start reading, 2,500 ms reads Keep going, and
        // from 5,500 ms on it reads Nearly there.
        elapsedMillis < 2_500 -> "Start reading"
        elapsedMillis < 5_500 -> "Keep going"
        else -> "Nearly there"
    }
    Text(text, color = ApprovalColors.textSecondary, textAlign = TextAlign.Center, style = ApprovalTextStyles.body)
}

/** The moving bars while the test records, flat when it does not. */
@Composable
fun waveformBars(active: Boolean) {
    if (active) {
        DictationUtils.Waveform(Modifier.fillMaxWidth(), ApprovalColors.accent)
    } else {
        // The flat canvas is 34 dp high and carries a description for screen readers. The line
        // runs across its middle, 2 dp thick.
        Canvas(Modifier.fillMaxWidth().height(34.dp).semantics { contentDescription = "Not recording" }) {
            drawLine(ApprovalColors.outline, Offset(0f, size.height / 2), Offset(size.width, size.height / 2), 2.dp.toPx())
        }
    }
}

/**
 * How visible path [index] of the recording figure is at [progress] (0..1 of the cycle): each path
 * peaks in its own third of the cycle and never fades below a fifth.
 */
fun spineAlpha(progress: Float, index: Int): Float =
    (1f - abs(progress * 3f - index - 0.5f)).coerceIn(0.2f, 1f)
