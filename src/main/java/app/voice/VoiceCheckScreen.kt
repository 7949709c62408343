/*
 * Shows a confirmation screen after a voice sample is recorded: a checkmark, a title, a waveform
 * player, a "Record again" link and a footer. The player's length is read from durationState
 * during composition. The end-of-playback and record-again actions are built once through remember
 * and act on the shared path, status, count and flag state holders.
 */
package app.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import app.voice.ApprovalLabels
import app.voice.ApprovalResources
import app.voice.SettingsAction
import app.dictation.DictationScreens.Checkmark
import app.dictation.DictationScreens.LinkButton
import app.dictation.DictationScreens.WaveformPlayer

/** "Got your voice" screen with play-back and a record-again button. */
internal class VoiceCheckScreen(private val playback: SamplePlayback, private val enabled: Boolean, private val context: Context, private val durationState: MutableState<Long>, private val pathState: MutableState<Any?>, private val statusState: MutableState<Any?>, private val countState: MutableState<Any?>, private val flagState: MutableState<Any?>) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Spacer(Modifier.height(18.dp))
        Checkmark()
        Spacer(Modifier.height(10.dp))
        ApprovalLabels.Title("Got your voice")
        Spacer(Modifier.height(18.dp))
        // Reading value during composition subscribes this screen to durationState, so a new
        // duration recomposes the player.
        val totalMs = durationState.value
        // Keyed only on context, so a new context rebuilds the action, but a different pathState
        // does not.
        val onEnded = remember(context) { SettingsAction(pathState, context, 3) }
        WaveformPlayer(playback, totalMs, enabled, onEnded)
        Spacer(Modifier.height(4.dp))
        // Without keys, the four state holders captured at first composition stay in use.
        val onRecordAgain = remember { ResetTestAction(pathState, statusState, countState, flagState, 1) }
        LinkButton("Record again", ApprovalResources.recordAgainIcon, onClick = onRecordAgain)
        // The footer receives the statusState holder itself rather than its current value.
        ApprovalLabels.Footer(statusState, context)
    }
}
