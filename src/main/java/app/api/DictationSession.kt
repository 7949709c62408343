package app.api

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch

/**
 * The mutable state is read and written under lock by cancel, error and the socket listener.
 */
class DictationSession(
    val clientHeader: String,
    fields: List<Pair<String, String>>,
    val voice: ByteArray?,
) {
    val baseUrl: String = serverAddress("https://api.dictation.example")
    val fields: List<Pair<String, String>> = fields
    val client: OkHttpClient =
        httpClient.value as OkHttpClient
    val lock = Any()
    val heldAudio = ByteArrayOutputStream()
    val outgoingAudio = ByteArrayOutputStream()
    val doneLatch = CountDownLatch(1)
    var closed = false
    val socketListener = SessionSocketListener(this)

    /** Counted down when the server says ready, or when the session ends first. */
    val readyLatch = CountDownLatch(1)

    /** The commit message, kept until it can be sent (the server is ready). */
    var pendingCommit: JsonObject? = null
    var commitSent = false

    /** Bytes of audio handed to the session so far. */
    var bytesSent = 0

    var socket: WebSocket? = null
    var opened = false
    var endReason: String? = null
    var ready = false
    var startMessage: JsonObject? = null
    var startedAt = 0L
    var transcript: Transcript? = null
    var failure: Pair<String, String>? = null

    // Only a server error with a terminal code ends the dictation; any other failure leaves the
    // recording to the upload.
    val error: Pair<String, String>?
        get() = synchronized(lock) { failure?.takeIf { it.first in terminalCodes } }

    fun cancel() {
        synchronized(lock) {
            // Once the session has ended or holds a transcript, a cancel sends nothing.
            if (endReason != null || transcript != null) return
            // text frame
            socket?.send(
                buildJsonObject { put("type", "cancel") }.toString(),
            )
            // This runs after the send, because finish closes the socket.
            finish("cancelled")
        }
    }

    fun finish(reason: String) {
        // The first reason wins, and none is recorded after a transcript. The close and the countdown
        // still run on every call.
        if (endReason == null && transcript == null) endReason = reason
        // A session that ends without a transcript has failed; a server error is already recorded.
        if (failure == null && transcript == null) failure = "" to reason
        closed = true
        readyLatch.countDown()
        // 1000 is the WebSocket normal-closure code.
        socket?.close(1000, null)
        doneLatch.countDown()
    }

    // sends the pending audio as binary frames of at most 32000 bytes
    fun flushAudio() {
        // The buffer is taken and cleared first so the same bytes are never sent twice. For
        // example, 70000 bytes go out as 32000, 32000 and 6000.
        val bytes = outgoingAudio.toByteArray().also { outgoingAudio.reset() }

        var offset = 0
        while (offset < bytes.size) {
            val next = minOf(bytes.size, offset + 32000)
            socket?.send(bytes.toByteString(offset, next - offset))
            offset = next
        }
    }

    /** The server's ready message asks for a longer wait when it runs a second stage. */
    val secondStage get() = startMessage?.get("secondStage")

    fun close() = finish("closed")

    /**
     * The server is ready: the held audio goes out, then the commit if it is already waiting.
     * Called under [lock].
     */
    fun onReady(message: JsonObject) {
        ready = true
        startMessage = message
        heldAudio.writeTo(outgoingAudio)
        heldAudio.reset()
        flushAudio()
        readyLatch.countDown()
        val commit = pendingCommit
        if (commit != null && !commitSent) {
            commitSent = true
            socket?.send(commit.toString())
        }
    }

    // waits until no other thread holds the lock
    fun awaitLock() {
        synchronized(lock) {}
    }

    companion object {
        val terminalCodes =
            setOf("free_limit_reached", "pro_limit_reached", "unsupported_language", "audio_too_long")
        /**
         * lazy is synchronized by default, so only one client is ever built.
         */
        val httpClient: Lazy<Any> = lazy(IconFactory(0))
    }
}
