/*
 * Collects raw microphone bytes from AudioRecorder's pcmSink in memory between start and stop,
 * then hands them to AudioCodec.encode. release drops the sink instead of encoding.
 */
package app.stats

import android.content.Context
import app.audio.AudioCodec
import app.audio.AudioRecorder
import app.audio.MicrophoneException
import java.io.ByteArrayOutputStream

/**
 * Records the voice sample: the microphone through [AudioRecorder], kept in memory until [stop]
 * hands it back as a WAV file.
 */
class VoiceRecorder {
    private val recorder = AudioRecorder()
    private val pcm = ByteArrayOutputStream()

    @Throws(MicrophoneException::class)
    fun start(context: Context) {
        // Clears the previous take, so a second start does not append to old audio.
        pcm.reset()
        // The sink and stop's copy both lock pcm, so stop never reads a half-written buffer.
        recorder.pcmSink = { buffer, count -> synchronized(pcm) { pcm.write(buffer, 0, count) } }
        recorder.start(context)
    }

    /** Stops the microphone; the audio read so far, as 16 kHz mono WAV. */
    fun stop(): ByteArray {
        recorder.stop()
        return AudioCodec.encode(synchronized(pcm) { pcm.toByteArray() })
    }

    /** Frees the microphone without keeping the audio. */
    fun release() {
        recorder.pcmSink = null
        recorder.release()
    }
}
