// `http.*`: the decompiled code's names for OkHttp's client (com.squareup.okhttp3:okhttp).
package http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

typealias HttpClient = OkHttpClient

typealias WebSocket = okhttp3.WebSocket

/** OkHttpClient.Builder's timeouts as the decompiled code sets them: fields in milliseconds. */
class HttpClientBuilder {
    var connectTimeout: Int = 10_000
    var readTimeout: Int = 10_000
}

/** `HttpClient(builder)`: OkHttp's client with the builder's timeouts. */
fun HttpClient(builder: HttpClientBuilder): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(builder.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(builder.readTimeout.toLong(), TimeUnit.MILLISECONDS)
        .build()
