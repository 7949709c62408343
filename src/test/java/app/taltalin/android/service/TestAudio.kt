/*
 * Shared audio helpers for the service tests. The PCM is little-endian, so each sample is written
 * as its low byte then its high byte. feedMicrophone must run before a START, since the service
 * reads whatever source is installed then.
 */
package app.taltalin.android.service

import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin

// What the tests record with: 16 kHz mono 16-bit PCM, a microphone that plays it, and one
// dictation through DictationService.

fun silence(seconds: Double) = ByteArray((seconds * 16_000).toInt() * 2)

/** A 440 Hz tone at [amplitude]; with [gaps], 300 ms on and 150 ms off, like words. */
fun tone(seconds: Double, amplitude: Int = 8000, gaps: Boolean = false): ByteArray {
    val pcm = silence(seconds)
    for (i in 0 until pcm.size / 2) {
        // With gaps, each 7,200-sample cycle (450 ms) plays the sine for its first 4,800 samples
        // (300 ms) and is silent for the rest.
        val s = if (!gaps || i % 7200 < 4800) (amplitude * sin(2 * Math.PI * 440 * i / 16_000)).toInt() else 0
        pcm[2 * i] = s.toByte()
        pcm[2 * i + 1] = (s shr 8).toByte()
    }
    return pcm
}

/** The microphone gives [pcm] at once, then silence at the pace of real time. */
fun feedMicrophone(pcm: ByteArray) {
    // offset lives outside the source, so the buffer is played only once per feedMicrophone call.
    var offset = 0
    ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            if (offset < pcm.size) {
                val count = minOf(sizeInBytes, pcm.size - offset)
                System.arraycopy(pcm, offset, audioData, offsetInBytes, count)
                offset += count
                return count
            }
            // After the buffer, each read sleeps sizeInBytes/32 ms, 32 bytes being 1 ms of 16 kHz
            // 16-bit audio, and returns zeros.
            Thread.sleep(sizeInBytes / 32L)
            audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
            return sizeInBytes
        }
    })
}

/** START, 400 ms of recording, STOP: the service that records. */
fun startAndStopDictation() =
    Robolectric.buildService(DictationService::class.java, Intent(DictationService.ACTION_START)).create().startCommand(0, 1).also {
        // The 400 ms is real time on the test thread, while the recorder reads on its own thread.
        Thread.sleep(400)
        it.withIntent(Intent(DictationService.ACTION_STOP)).startCommand(0, 2)
    }

/** Runs the main looper, where the service's callbacks arrive, until [condition] or [timeoutMs]. */
fun waitOnMainLooper(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
