/*
 * Lets several callbacks race to finish one continuation.
 */
package app.util

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with [value] unless [done] says it was resumed already. */
fun <T> resumeOnce(done: AtomicBoolean, continuation: CancellableContinuation<T>, value: T) {
    // compareAndSet lets only the first caller through, since a second resume throws. The flag is
    // set even when the continuation was already cancelled, so a late value is dropped.
    if (done.compareAndSet(false, true) && continuation.isActive) continuation.resume(value)
}
