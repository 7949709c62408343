/*
 * Wraps HomeViewModel.refreshAccount as a suspend block so it can be launched as a coroutine.
 * invoke ignores its scope and simply awaits run, and both constructors keep nothing but the view
 * model.
 */
package app.voice

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RefreshAccountJob(private val controller: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form ResumeObserver builds; the continuation is not kept. */
    constructor(controller: HomeViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(controller)

    /**
     * Suspends until refreshAccount finishes, and nothing is returned.
     */
    suspend fun run() {
        controller.refreshAccount()
    }

    /** Launched as a coroutine block: runs [run]. */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
