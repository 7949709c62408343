/*
 * Builds one of three column screens picked by screenIndex: index 0 shows two sound rows, index 1
 * a read-aloud recording screen with a hint, and any other index an others-talking screen with a
 * waveform. All three screens read the same three MutableStates, but what those states must hold
 * differs by screen: index 0 casts recordingPhase and countdownValue to String, while the other
 * screens compare recordingPhase with VoiceTestState values and cast the two other states to
 * Number. A state holding the wrong type for the current screen throws a ClassCastException during
 * composition.
 */
package app.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.RecordingRing
import app.dictation.ScreenHeader
import app.dictation.showHint
import app.dictation.waveformBars
import app.extras.SettingsDivider
import app.extras.SettingsValueRow

internal class VoiceScreens(
    private val recordingPhase: MutableState<*>,
    private val elapsedMillis: MutableState<*>,
    private val countdownValue: MutableState<*>,
    private val screenIndex: Int,
) : @Composable (ColumnScope) -> Unit
{
    @Composable
    override fun invoke(scope: ColumnScope)
    {
        when (screenIndex)
        {
            0 -> {
                val startSound = recordingPhase.value as String
                // The remember has no keys, so this handler is built once and kept across
                // recompositions; the 2 here and the 3 below are the only difference between the
                // two rows' handlers.
                val onStartClick = remember { SoundRowClick(elapsedMillis, 2) }
                SettingsValueRow("Start sound", startSound, onStartClick)

                SettingsDivider()

                val finishSound = countdownValue.value as String
                val onFinishClick = remember { SoundRowClick(elapsedMillis, 3) }
                SettingsValueRow("Finish sound", finishSound, onFinishClick)
            }
            1 -> {
                Spacer(modifier = Modifier.height(14.dp))
                ScreenHeader("Read this out loud", VoiceIcons.readAloud, false)
                Spacer(modifier = Modifier.height(6.dp))
                val phase = recordingPhase.value
                val recording = VoiceTestState.Recording

                // Progress is the elapsed time over 7000 ms, so 3500 ms gives 0.5; nothing clamps
                // it, so 10500 ms gives 1.5, and any phase other than Recording gives 0.
                val value = if (phase == recording) {
                    (elapsedMillis.value as Number).toLong() / 7000f
                } else 0f
                // A countdown number is passed only during Countdown, and null in every other
                // phase.
                val countdown = if (recordingPhase.value == VoiceTestState.Countdown) {
                    (countdownValue.value as Number).toInt()
                } else null

                RecordingRing(
                    progress = value,
                    countdown = countdown
                )

                // The state itself is passed here, while every other call receives values read at
                // this point.
                showTimeLabel(
                    elapsed = elapsedMillis
                )

                Spacer(modifier = Modifier.height(14.dp))

                showHint(
                    elapsedMillis = (elapsedMillis.value as Number).toLong(),
                    active = recordingPhase.value == recording,
                )
            }
            else -> {
                Spacer(modifier = Modifier.height(14.dp))
                ScreenHeader("Others talking — keep going", VoiceIcons.othersTalking, true)
                Spacer(modifier = Modifier.height(6.dp))
                val phase = recordingPhase.value
                val tryRecording = VoiceTestState.TryRecording

                // Same 7000 ms scale as the read-aloud screen, but it only counts during
                // TryRecording.
                val value = if (phase == tryRecording) {
                    (elapsedMillis.value as Number).toLong() / 7000f
                } else 0f
                val countdown = if (recordingPhase.value == VoiceTestState.TryCountdown) {
                    (countdownValue.value as Number).toInt()
                } else null

                RecordingRing(
                    progress = value,
                    countdown = countdown
                )

                showTimeLabel(
                    elapsed = elapsedMillis
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The bars are active only during TryRecording, and inactive during TryCountdown
                // and every other phase.
                waveformBars(
                    active = recordingPhase.value == tryRecording
                )
            }
        }
    }
}
