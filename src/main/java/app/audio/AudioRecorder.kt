/*
 * Records the microphone for dictation. start opens and routes an AudioRecord, then hands it to a
 * reader thread. That thread pushes each 40 ms buffer to the sinks, updates the byte count and the
 * shared level, and frees the recorder and route in its finally block. stop and release only clear
 * the running flag; stop also joins the reader, and start calls stop before it opens anything.
 */
package app.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.abs

/** The microphone could not be opened. */
class MicrophoneException(message: String) : Exception(message)

/**
 * Captures the microphone as 16 kHz mono 16-bit PCM on a thread of its own, routed to the chosen
 * microphone by [ScoRouter]. Every buffer read goes to [pcmSink] (the buffer and its byte count)
 * and, as a copy, to [frameSink].
 */
class AudioRecorder {
    /**
     * This sink gets a fresh copy sized to the bytes read, so it may keep it; pcmSink is handed
     * the one reused buffer, which the next read overwrites.
     */
    @Volatile var frameSink: ((ByteArray) -> Unit)? = null
    @Volatile var pcmSink: ((ByteArray, Int) -> Unit)? = null

    @Volatile private var bytesRead = 0L
    @Volatile private var running = false
    private var thread: Thread? = null

    /** Audio captured since [start], in milliseconds (32 bytes per millisecond). */
    val durationMs: Long get() = bytesRead / BYTES_PER_MS

    /** Opens the microphone and starts reading; a recording already running is stopped first. */
    @Throws(MicrophoneException::class)
    fun start(context: Context) {
        // Waiting for an earlier reader here means its recorder and route are released before new
        // ones open.
        stop()
        val router = ScoRouter(context)
        router.startSco()
        val record = try {
            val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            // The buffer holds at least four 40 ms reads (5120 bytes), or the device minimum if
            // that is larger.
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                maxOf(minBuffer, FRAME_BYTES * 4),
            )
        } catch (e: Exception) {
            router.stopSco()
            throw MicrophoneException(e.message ?: "no microphone")
        }
        // An AudioRecord that did not initialise (no permission, microphone busy) cannot record.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            router.stopSco()
            throw MicrophoneException("the microphone did not open")
        }
        try {
            record.startRecording()
        } catch (e: IllegalStateException) {
            record.release()
            router.stopSco()
            throw MicrophoneException(e.message ?: "the microphone did not start")
        }
        bytesRead = 0
        level = 0f
        running = true
        thread = Thread({ read(record, router) }, "fol-recorder").also { it.start() }
    }

    /** Stops reading; every buffer already read has reached the sinks when this returns. */
    fun stop() {
        running = false
        val reader = thread ?: return
        thread = null
        // If a sink running on the reader thread called stop, the reader would otherwise wait on
        // itself forever.
        if (reader !== Thread.currentThread()) reader.join()
    }

    /** Stops reading without waiting for the reader; it frees the microphone as it ends. */
    fun release() {
        running = false
        thread = null
    }

    private fun read(record: AudioRecord, router: ScoRouter) {
        val buffer = ByteArray(FRAME_BYTES)
        try {
            while (running) {
                val count = record.read(buffer, 0, buffer.size)
                // A negative count is an AudioRecord error, which ends the loop and releases
                // everything; a count of zero is simply read again.
                if (count < 0) break
                if (count == 0) continue
                bytesRead += count
                level = peak(buffer, count)
                pcmSink?.invoke(buffer, count)
                frameSink?.invoke(buffer.copyOf(count))
            }
        } finally {
            runCatching { record.stop() }
            record.release()
            router.stopSco()
            level = 0f
        }
    }

    private fun peak(pcm: ByteArray, count: Int): Float {
        var max = 0
        var i = 0
        while (i + 1 < count) {
            // Samples are little-endian: low byte 0x00 with high byte 0x80 gives -32768, whose
            // absolute value makes a full-scale peak of 1.0.
            val sample = (pcm[i + 1].toInt() shl 8) or (pcm[i].toInt() and 0xff)
            max = maxOf(max, abs(sample.toShort().toInt()))
            i += 2
        }
        return max / 32768f
    }

    companion object {
        /**
         * Peak of the last 40 ms read, 0..1, and 0 when no recording runs: the bubble's level meter
         * reads it. One microphone records at a time, so there is one level.
         */
        @Volatile @JvmStatic
        var level = 0f
            private set

        const val SAMPLE_RATE = 16_000
        /**
         * 16,000 samples a second at 2 bytes each is 32 bytes per millisecond, so FRAME_BYTES of
         * 1280 is 40 ms.
         */
        private const val BYTES_PER_MS = 32L
        /** 40 ms of audio per read. */
        private const val FRAME_BYTES = 1280
    }
}
