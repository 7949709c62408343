/*
 * Draws the centred text of the voice-sample and onboarding steps: headings in the primary colour
 * and headline style, subtitles in the secondary colour and body style. The lowercase title and
 * subtitle run those same composables through composeThreaded for callers that hold only a
 * Composer, so both call styles draw identical text. Footer passes its state and context straight
 * to messageFooter.
 */
package app.voice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import android.content.Context
import androidx.compose.ui.text.style.TextAlign
import app.dictation.composeThreaded

/** The centred headings and lines of the voice-sample and onboarding steps. */
object ApprovalLabels {
    /** A step's heading. */
    @Composable
    fun Title(text: String) {
        Text(text, color = ApprovalColors.textPrimary, textAlign = TextAlign.Center, style = ApprovalTextStyles.headline)
    }

    /** The line under a step's heading. */
    @Composable
    fun Subtitle(text: String) {
        Text(text, color = ApprovalColors.textSecondary, textAlign = TextAlign.Center, style = ApprovalTextStyles.body)
    }

    // The same, for the screens that pass the composer by hand.

    fun title(text: String, composer: Composer) = composeThreaded(composer) { Title(text) }

    fun subtitle(text: String, composer: Composer) = composeThreaded(composer) { Subtitle(text) }

    /** The voice-sample screen's message under its buttons, with "Allow microphone" when that is what is missing. */
    @Composable
    fun Footer(message: MutableState<*>, context: Context) = messageFooter(message, context)
}
