/*
 * Lays out a sample message card as a spaced column of four rows: a header line, a raised surface
 * holding TypingMessage, a pill with the waveform player, and a dropped-words row. The two
 * fractions go unchanged to TypingMessage. The progress state goes to StatusContentLambda index 5,
 * which reads it, so only that part needs the live value. showDropped only switches the caption
 * text.
 */
package app.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils.Companion.ColorDot

/** Sample message card with its player row and dropped-words line. */
class SummaryCardContent(
    private val firstFraction: Float,
    private val secondFraction: Float,
    private val progress: State<Float>,
    private val showDropped: Boolean,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("MESSAGE · MARTA", color = ColorTokens.textMuted, style = ApprovalTextStyles.label)
                // The weighted spacer takes the free width, pushing the dot and the label to the
                // right end.
                Spacer(Modifier.weight(1f))
                ColorDot(ColorTokens.accent, 5.dp)
                Spacer(Modifier.width(7.dp))
                Text("FOL", color = ColorTokens.brand, style = ApprovalTextStyles.label)
            }
            // The shadow is drawn with clip off so it spreads outside the card, while the Surface
            // shape clips the content to the same corners.
            Surface(
                modifier = Modifier.shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(20.dp),
                    clip = false,
                    ambientColor = ColorTokens.cardShadow,
                    spotColor = ColorTokens.cardShadow,
                ),
                shape = RoundedCornerShape(20.dp),
                color = Color(0xFFFFFDF7),
            ) {
                // This builds the message content and invokes it at once inside the Surface's
                // composable slot.
                TypingMessage(firstFraction, secondFraction)()
            }
            Surface(
                shape = RoundedCornerShape(999.dp),
                color = ColorTokens.surfaceMuted.copy(alpha = 0.7f),
            ) {
                // Index 5 expects a State<Float>, which is exactly what progress is.
                StatusContentLambda(5, progress)()
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    shape = RoundedCornerShape(999.dp),
                    color = ColorTokens.accent.copy(alpha = 0.14f),
                    content = SummaryCardSingletons.droppedTrack,
                )
                Spacer(Modifier.width(8.dp))
                // When the line is hidden, an empty Text with the same style is still placed, so
                // the row keeps a caption-height slot either way.
                if (showDropped) Text("4 words dropped", color = ColorTokens.textMuted, style = ApprovalTextStyles.caption) else Text("", color = ColorTokens.textMuted, style = ApprovalTextStyles.caption)
            }
        }
    }
}
