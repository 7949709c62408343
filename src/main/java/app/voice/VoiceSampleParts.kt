/*
 * Supplies the pieces the voice-sample screen wires into its panels. Most are closures over
 * MutableState: a button press writes a new VoiceTestState or clears the message, and the screen's
 * own effects react to those writes, so nothing here runs a test itself. The Only my voice card
 * reads following once, when it is built, and changes the setting through VoiceSampleSettingAction
 * or ConditionalStopAction.
 */
package app.voice

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.extras.openGrantSettings
import app.stats.SettingItem

/** The kept sample's playback as the waveform player shows it: the player while one plays, and where it is. */
class SamplePlayback(val player: MutableState<MediaPlayer?>, val position: MutableState<Long>)

/**
 * The voice test's buttons: kind 1 ("Test it") starts the test's countdown, any other kind
 * ("Cancel") goes back to where the test waits; both clear the message.
 */
class StatePairAction(
    private val message: MutableState<Any?>,
    private val status: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The message is cleared on both paths, so an earlier error does not show on the next
        // step.
        message.value = null
        // Only kind 1 starts the countdown; 0, 2 or any other value goes to TryReady.
        status.value = if (kind == 1) VoiceTestState.TryCountdown else VoiceTestState.TryReady
    }
}

/** A sound row's tap: SetStateAction [code] 2 or 3 on the row's untyped state. */
@Suppress("UNCHECKED_CAST")
fun SoundRowClick(state: MutableState<*>, code: Int): () -> Unit {
    // The action is built once per call, and every tap of the returned lambda reuses it.
    val action = SetStateAction(state as MutableState<Any?>, code)
    return { action() }
}

/** Opens the app's system settings, where the microphone is allowed. */
fun openMicrophoneSettings(context: Context) = openGrantSettings(context, SettingItem.Microphone)

/** The main button of a panel. */
@Composable
fun FolApprovalButton(text: String, onClick: () -> Any?) =
    DictationScreens.ActionButton(text, ApprovalTextStyles.label, ApprovalColors.accent, ApprovalColors.onAccent, Modifier, onClick)

/**
 * The body of a card on the voice-sample screen; kind 2 is the "Only my voice" switch: on follows
 * the kept sample (VoiceSampleSettingAction 1), off stops following it (ConditionalStopAction).
 */
@Suppress("UNUSED_PARAMETER")
fun OnlyMyVoiceSwitch(kind: Int, context: Context, status: MutableState<*>, following: Boolean): @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("Only my voice", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.label)
            Spacer(Modifier.height(2.dp))
            Text(
                if (following) "On: other people talking around you are ignored." else "Off: Fol types every voice it hears.",
                color = ApprovalColors.textSecondary,
                style = ApprovalTextStyles.caption,
            )
        }
        Spacer(Modifier.width(12.dp))
        Switch(
            checked = following,
            onCheckedChange = { on ->
                if (on) VoiceSampleSettingAction(context, { Unit }, 1).invoke() else ConditionalStopAction({ Unit }, context, false).invoke()
            },
        )
    }
}
