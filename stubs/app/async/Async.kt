// Invented package app.async: `ExternalCallbackHolder` = kotlinx.coroutines.android.HandlerContext, whose private
// `handler` the copy of its scheduleResumeAfterDelay cancellation handler reads (ResultHandler's last kind). Stand-in with
// that member only; no job runs that kind.
package app.async

import android.os.Handler

interface ExternalCallbackHolder {
    val handler: Handler
}
