package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.voice.ApprovalColors

/**
 * The voice-sample recorder drawn over the home screen while
 * `VoiceSampleState.recordingState` is on; [onStop] closes it.
 */
@Composable
fun VoiceRecorderScreen(onStop: () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = ApprovalColors.background) {
        Box(Modifier.fillMaxSize().padding(16.dp)) {
            Box(Modifier.align(Alignment.TopEnd)) { DictationScreens.LinkButton("Close", onClick = onStop) }
        }
    }
}
