/*
 * Closing only writes false to the shared VoiceSampleState.recordingState; nothing else is reset.
 */
package recorder

import app.voice.VoiceSampleState

/** What the voice-sample recorder's close does. */
object VoiceSampleRecorder {
    /** Closes the recorder: the home screen shows alone again. */
    fun close() {
        VoiceSampleState.recordingState.value = false
    }
}
