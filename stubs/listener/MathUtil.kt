// `listener.MathUtil` = okhttp3.WebSocketListener.
package listener

typealias MathUtil = okhttp3.WebSocketListener
