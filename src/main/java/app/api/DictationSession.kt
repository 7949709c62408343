package app.api

import bytes.ByteStrings
import forms.FormFields
import http.HttpClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import websocket.SocketSession
import websocket.send
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch

/**
 * The mutable state is read and written under lock by cancel, error and the socket listener.
 */
class DictationSession(
    val clientHeader: String,
    fields: FormFields,
    val audio: ByteArray?,
) {
    val baseUrl: String = serverAddress("https://api.dictation.example")
    val fields: List<*> = fields
    val client: HttpClient =
        httpClient.value as HttpClient
    val lock = Any()
    val audioBuffer = ByteArrayOutputStream()
    val pendingAudio = ByteArrayOutputStream()
    val done = CountDownLatch(1)
    val closed = CountDownLatch(1)
    val listener = SessionSocketListener(this)

    var socket: SocketSession? = null
    var opened = false
    var endReason: String? = null
    var started = false
    var startMessage: JsonObject? = null
    var startedAt = 0L
    var result: Transcript? = null
    var failure: Pair<String, String>? = null

    val error: Pair<String, String>?
        get() = synchronized(lock) { failure }

    fun cancel() {
        synchronized(lock) {
            // Once the session has ended or holds a transcript, a cancel sends nothing.
            if (endReason != null || result != null) return
            // text frame
            socket?.send(
                1,
                ByteStrings.fromUtf8(buildJsonObject { put("type", "cancel") }.toString()),
            )
            // This runs after the send, because finish closes the socket.
            finish("cancelled")
        }
    }

    fun finish(reason: String) {
        // The first reason wins, and none is recorded after a result. The close and the countdown
        // still run on every call.
        if (endReason == null && result == null) endReason = reason
        // 1000 is the WebSocket normal-closure code.
        socket?.close(1000, null)
        done.countDown()
    }

    // sends the pending audio as binary frames of at most 32000 bytes
    fun flushAudio() {
        // The buffer is taken and cleared first so the same bytes are never sent twice. For
        // example, 70000 bytes go out as 32000, 32000 and 6000.
        val bytes = pendingAudio.toByteArray().also { pendingAudio.reset() }

        var offset = 0
        while (offset < bytes.size) {
            val next = minOf(bytes.size, offset + 32000)
            socket?.send(2, ByteStrings.fromBytes(offset, next - offset, bytes))
            offset = next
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
