/*
 * Feeds OkHttp web socket events into a DictationSession, changing its state only under the
 * session's lock. Every ending event calls finish, which keeps the first reason and counts down
 * the session's latches.
 */
package app.api

import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SessionSocketListener(val session: DictationSession) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(session.lock) { session.opened = true }
    }

    /**
     * The server's messages: {"type":"ready",...} once the hello is accepted, then
     * {"type":"transcript", <the /transcribe fields>} after the commit, or {"type":"error","code","message"}.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        // Text that is not a JSON object, and any message of an unknown type, is ignored.
        val message = ResponseParser.parseObject(text) ?: return
        synchronized(session.lock) {
            when ((message["type"] as? JsonPrimitive)?.content) {
                "ready" -> session.onReady(message)
                "transcript" -> {
                    // If the message has no text, the transcript stays null, and finish then
                    // records "done" as a failure.
                    session.transcript = ResponseParser.parseTranscription(text)
                    session.finish("done")
                }
                "error" -> {
                    // Only the first error is kept, and none is kept after a transcript.
                    if (session.failure == null && session.transcript == null) {
                        session.failure = ((message["code"] as? JsonPrimitive)?.content ?: "") to
                            ((message["message"] as? JsonPrimitive)?.content ?: "")
                    }
                    session.finish("the server refused it")
                }
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(session.lock) {
            // With a transcript already in hand, the close is answered with code 1000 and the
            // session is left as it is.
            if (session.transcript == null) session.finish("the socket closed") else webSocket.close(1000, null)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(session.lock) {
            if (session.transcript == null) session.finish("the socket closed")
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        synchronized(session.lock) { session.finish("the socket failed") }
    }
}
