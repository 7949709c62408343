/*
 * Decides whether a recorded voice sample holds enough speech to keep, writes it when it does, and
 * runs the server test of a new recording. speechMillis counts the 20 ms frames that are loud
 * enough to be speech. saveVoiceSample turns that count into a SampleSaveResult and touches
 * storage only when both thresholds pass.
 */
package app.voice

import android.content.Context
import app.api.DeliveryResult
import java.io.File
import java.io.IOException
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** What became of a recorded voice sample, in the order VoiceTestRunner reads the ordinals. */
enum class SampleSaveResult { Saved, TooShort, Silent, StorageFull }

/**
 * Keeps [audio] (16 kHz mono WAV) as filesDir/voice-sample.wav when it holds enough speech: under
 * [MIN_SPEECH_MS] of speech is too short, under [SILENT_SPEECH_MS] is silent. It is written to
 * voice-sample-new.wav first, so a failed write leaves the sample kept before in place.
 */
fun saveVoiceSample(context: Context, audio: ByteArray): SampleSaveResult {
    val speechMs = speechMillis(audio)
    // This check comes before the 2 s floor because anything under 300 ms is also under 2000 ms,
    // and it would otherwise be reported as TooShort.
    if (speechMs < SILENT_SPEECH_MS) return SampleSaveResult.Silent
    if (speechMs < MIN_SPEECH_MS) return SampleSaveResult.TooShort
    val fresh = File(context.filesDir, "voice-sample-new.wav")
    return try {
        fresh.writeBytes(audio)
        if (!fresh.renameTo(File(context.filesDir, "voice-sample.wav"))) throw IOException("rename failed")
        SampleSaveResult.Saved
    } catch (e: IOException) {
        fresh.delete()
        SampleSaveResult.StorageFull
    }
}

/**
 * The "Test it" check: [audio] transcribed by the server following the kept sample
 * (VoiceSampleLoader), on the caller's dispatcher.
 */
suspend fun loadVoiceSample(context: Context, audio: ByteArray): DeliveryResult = coroutineScope {
    @Suppress("UNCHECKED_CAST")
    (VoiceSampleLoader(context, audio, null) as suspend CoroutineScope.() -> DeliveryResult).invoke(this)
}

/** Speech is what is at least this loud: the RMS of a 20 ms frame of 16-bit samples. */
private const val SPEECH_RMS = 500.0
private const val SILENT_SPEECH_MS = 300L
private const val MIN_SPEECH_MS = 2_000L

/** Milliseconds of speech in a WAV: its 20 ms frames at least [SPEECH_RMS] loud. */
private fun speechMillis(wav: ByteArray): Long {
    var loud = 0L
    var offset = 44
    // Each frame is 640 bytes: 320 samples of 2 bytes, which is 20 ms at 16 kHz. A trailing
    // partial frame is skipped, so a WAV under 684 bytes counts as 0 ms.
    while (offset + 640 <= wav.size) {
        var sum = 0.0
        for (i in offset until offset + 640 step 2) {
            // Samples are little-endian: bytes 0x18 then 0xFC give 0xFC18, which toShort reads as
            // -1000.
            val sample = ((wav[i + 1].toInt() shl 8) or (wav[i].toInt() and 0xff)).toShort().toDouble()
            sum += sample * sample
        }
        // A frame held at a constant ±500 just passes: sum/320 is 250000, and its root is 500.
        if (sqrt(sum / 320) >= SPEECH_RMS) loud++
        offset += 640
    }
    return loud * 20
}
