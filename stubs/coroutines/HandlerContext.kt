// Stand-in for kotlinx.coroutines.android.HandlerContext, whose private `handler` the copy of its
// scheduleResumeAfterDelay cancellation handler reads (ResultHandler's last kind). That member only; no job runs that
// kind.
package coroutines

import android.os.Handler

interface HandlerContext {
    val handler: Handler
}
