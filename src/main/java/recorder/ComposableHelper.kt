package recorder

import app.voice.VoiceSampleState

/** What the voice-sample recorder's close does. */
object ComposableHelper {
    /** Closes the recorder: the home screen shows alone again. */
    fun clearVoiceSample() {
        VoiceSampleState.recordingState.value = false
    }
}
