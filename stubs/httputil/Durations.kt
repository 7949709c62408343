// `httputil.Durations`: OkHttp's duration check (okhttp3.internal.checkDuration) without its name argument.
package httputil

import java.util.concurrent.TimeUnit

object Durations {
    fun toMillis(duration: Long, unit: TimeUnit): Int {
        require(duration >= 0) { "duration < 0" }
        val millis = unit.toMillis(duration)
        require(millis <= Int.MAX_VALUE) { "duration too large" }
        require(millis != 0L || duration <= 0) { "duration too small" }
        return millis.toInt()
    }
}
