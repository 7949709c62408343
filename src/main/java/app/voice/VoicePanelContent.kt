/*
 * Shows the voice-isolation panel: a title with an On or Off marker, a description and one button.
 * Two flags choose all of the text, and voiceOn takes precedence over hasSavedVoice.
 */
package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class VoicePanelContent(
    private val voiceOn: Boolean,
    private val hasSavedVoice: Boolean,
) {
    @Composable
    fun Panel(scope: ColumnScope) {
        // Renders voice title/state/detail/action.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Only my voice", style = ApprovalTextStyles.titleLarge, color = ApprovalColors.textPrimary)
            Text(
                if (voiceOn) "  ·  On" else "  ·  Off",
                style = ApprovalTextStyles.titleMedium,
                color = if (voiceOn) ApprovalColors.accent else ApprovalColors.textMuted,
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            when {
                voiceOn -> "Other people talking around you are ignored."
                hasSavedVoice -> "Your voice is saved. Try it, then decide."
                else -> "Fol types what you say, and ignores other people talking around you."
            },
            style = ApprovalTextStyles.bodyMedium,
            color = ApprovalColors.textSecondary,
        )
        Spacer(Modifier.height(14.dp))
        // Every label opens the same flow by setting the shared recordingState flag to true, and
        // the button itself checks neither flag.
        FolApprovalButton(
            if (voiceOn) "Manage" else if (hasSavedVoice) "Try it and turn on" else "Set up",
        ) { VoiceSampleState.recordingState.value = true }
    }
}
