package components

import androidx.compose.runtime.Composable
import app.voice.VoiceSampleSheet

/**
 * The voice-sample recorder drawn over the home screen while
 * `VoiceSampleState.recordingState` is on; [onStop] closes it.
 */
@Composable
fun VoiceRecorderScreen(onStop: () -> Unit) = VoiceSampleSheet(onDismiss = onStop)
