/*
 * Wraps raw recorder output in a fixed 44-byte WAV header so that it can be stored or played as a
 * file.
 */
package app.audio

import java.nio.ByteBuffer
import java.nio.ByteOrder

object AudioCodec {
    /** 16 kHz mono 16-bit PCM as a WAV file: a 44-byte header, then the samples. */
    fun encode(pcm: ByteArray): ByteArray {
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
        // samples; 3200 bytes of PCM give 3236.
        header.put("RIFF".toByteArray(Charsets.US_ASCII)).putInt(36 + pcm.size)
        header.put("WAVE".toByteArray(Charsets.US_ASCII))
        header.put("fmt ".toByteArray(Charsets.US_ASCII)).putInt(16)
        header.putShort(1).putShort(1) // PCM, mono
        header.putInt(AudioRecorder.SAMPLE_RATE).putInt(AudioRecorder.SAMPLE_RATE * 2)
        header.putShort(2).putShort(16) // block align, bits per sample
        header.put("data".toByteArray(Charsets.US_ASCII)).putInt(pcm.size)
        return header.array() + pcm
    }
}
