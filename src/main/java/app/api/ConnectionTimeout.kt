/*
 * Sleeps for the given time on the thread running it, then sets the shared flag before
 * disconnecting whatever connection the ref holds. Interrupting the thread first exits without
 * touching either.
 */
package app.api

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class ConnectionTimeout(
    private val timeoutMillis: Long,
    private val timedOut: AtomicBoolean,
    private val connectionRef: Ref.ObjectRef<HttpURLConnection?>,
) : Runnable {
  override fun run() {
    try {
      Thread.sleep(timeoutMillis)
      timedOut.set(true)
      connectionRef.element?.disconnect()
    } catch (ignored: InterruptedException) {
    }
  }
}
