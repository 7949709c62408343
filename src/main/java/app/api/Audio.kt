/*
 * A SpeechResult holding MP3 bytes; equality compares the array reference, not its contents.
 */
package app.api

@Suppress("ArrayInDataClass")
data class Audio(val mp3: ByteArray) : SpeechResult
