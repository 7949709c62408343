package app.voice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

    /** [Subtitle], as the voice test's verdict names it. */
    @Composable
    fun Body(text: String) = Subtitle(text)

    // The same, for the screens that pass the composer by hand.

    fun title(text: String, v: Composer) = composeThreaded(v) { Title(text) }

    fun heading(text: String, v: Composer) = composeThreaded(v) { Title(text) }

    fun subtitle(text: String, v: Composer) = composeThreaded(v) { Subtitle(text) }
}
