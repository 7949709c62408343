package app.api

import http.WebSocket
import listener.MathUtil

class SessionSocketListener(val session: DictationSession) : MathUtil() {

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(session.lock) {
            // The close is recorded only when no transcript has arrived yet.
            if (session.result == null) session.finish("the socket closed")
        }
    }
}
