// `websocket.SocketSession` = okhttp3.WebSocket; `send(opcode, bytes)` is RealWebSocket's framed send.
package websocket

import okio.ByteString

typealias SocketSession = okhttp3.WebSocket

/** Opcode 1 sends a text frame, 2 a binary frame. */
fun SocketSession.send(opcode: Int, data: ByteString): Boolean =
    if (opcode == 1) send(data.utf8()) else send(data)
