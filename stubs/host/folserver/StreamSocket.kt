// Stand-in for the Fol web service, for tests and the README's start command: the server side of the
// WebSocket /transcribe/stream (MockWebServer's withWebSocketUpgrade), as the app's DictationSession and
// SessionSocketListener speak it.
//
// Client -> server
//   1. text  {"type":"hello","token":"<access>","fields":{"how":..,"digits":"true",..,"follow":"true"?},
//            "voice":"<base64 PCM or WAV>"?}           (fields as the /transcribe form fields)
//   2. binary frames of 16 kHz mono 16-bit PCM (any size; the app sends at most 32000 bytes each)
//   3. text  {"type":"commit","speechMs":N}  or  {"type":"cancel"}
// Server -> client
//   after a good hello:  {"type":"ready","sessionId":"..","sampleRate":16000,"maxAudioMs":180000}
//                        (the app sends its held audio, and the commit if STOP came first; a ready
//                        carrying "secondStage" makes it wait longer for the transcript; none here)
//   after commit:        {"type":"transcript", <the same fields as the /transcribe 200 JSON>}, then close 1000 "done"
//   after cancel:        nothing; close 1000 "cancelled" (nothing is counted)
//   on any problem:      {"type":"error","code":"..","message":".."}, then close 1000 with the code as reason.
//     codes: unauthorized (unknown or expired token in the hello), hello_first (audio or commit before
//     the hello), bad_message (unreadable or unknown message), free_limit_reached, pro_limit_reached,
//     daily_limit_reached, unsupported_language (checked at the hello and again at the commit),
//     audio_too_long (more than 180 s of audio), and an outage's code set by setTranscribeOutage.
//     The app ends the dictation on free_limit_reached, pro_limit_reached, unsupported_language and
//     audio_too_long; after any other error, or a close without a transcript, it uploads to /transcribe.
// The words are counted into the account's usage at the commit, as for POST /transcribe.
package folserver

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.*
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class StreamSocket(private val server: FolServer) : WebSocketListener() {
    private var email: String? = null
    private var fields: Map<String, String> = emptyMap()
    private var voice: ByteArray? = null
    private val audio = ByteArrayOutputStream()
    private var done = false

    override fun onMessage(webSocket: WebSocket, text: String) {
        synchronized(this) {
            if (done) return
            val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()
                ?: return fail(webSocket, "bad_message", "That message is not a JSON object.")
            when (msg.str("type")) {
                "hello" -> hello(webSocket, msg)
                "commit" -> commit(webSocket, msg)
                "cancel" -> { done = true; webSocket.close(1000, "cancelled") }
                else -> fail(webSocket, "bad_message", "Unknown message type ${msg.str("type")}.")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        synchronized(this) {
            if (done) return
            if (email == null) return fail(webSocket, "hello_first", "Send the hello before any audio.")
            audio.write(bytes.toByteArray())
            if (audio.size() > StandIns.MAX_AUDIO_BYTES) fail(webSocket, "audio_too_long", "That recording is too long to stream.")
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(this) { done = true }
        webSocket.close(1000, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        synchronized(this) { done = true }
    }

    private fun hello(ws: WebSocket, msg: JsonObject) {
        if (email != null) return fail(ws, "bad_message", "The hello was already sent.")
        val who = msg.str("token")?.let(server::emailFor) ?: return fail(ws, "unauthorized", "Sign in again.")
        fields = (msg["fields"] as? JsonObject).orEmpty().mapNotNull { (k, v) -> (v as? JsonPrimitive)?.let { k to it.content } }.toMap()
        voice = msg.str("voice")?.let {
            runCatching { StandIns.pcmOf(Base64.getDecoder().decode(it)) }.getOrNull()
                ?: return fail(ws, "bad_message", "The voice sample is not Base64.")
        }
        try {
            server.precheck(who, fields)
        } catch (e: ApiError) {
            return fail(ws, e.code, e.message)
        }
        email = who
        ws.send(buildJsonObject {
            put("type", "ready"); put("sessionId", UUID.randomUUID().toString())
            put("sampleRate", 16000); put("maxAudioMs", StandIns.MAX_AUDIO_BYTES / 32)
        }.toString())
    }

    private fun commit(ws: WebSocket, msg: JsonObject) {
        val who = email ?: return fail(ws, "hello_first", "Send the hello before the commit.")
        val result = try {
            server.transcribeAudio(who, fields, audio.toByteArray(), voice, msg.str("speechMs")?.toIntOrNull(), "folserver-stream")
        } catch (e: ApiError) {
            return fail(ws, e.code, e.message)
        }
        done = true
        ws.send(JsonObject(mapOf("type" to JsonPrimitive("transcript")) + result).toString())
        ws.close(1000, "done")
    }

    private fun fail(ws: WebSocket, code: String, message: String) {
        done = true
        ws.send(buildJsonObject {
            put("type", "error"); put("code", code.ifEmpty { "unavailable" }); put("message", message)
        }.toString())
        ws.close(1000, code.ifEmpty { "unavailable" }.take(100))
    }
}
