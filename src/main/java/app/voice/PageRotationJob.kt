/*
 * Advances a pager on a fixed 4.5-second rhythm until the shared stopped state becomes true. It
 * only reads stopped and never sets it, so the rotation ends only when some other code writes that
 * state or the coroutine is cancelled.
 */
package app.voice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageRotationJob(
    private val pages: List<*>,
    private val pager: PagerState,
    private val stopped: MutableState<Boolean>,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Rotation needs at least two pages and must not have been stopped.
        if (stopped.value || pages.size < 2) {
            return
        }
        // The first page also stays up for the full interval before any move.
        delay(4500L)
        while (true) {
            // The stop flag is rechecked after each pause.
            if (stopped.value) break
            val current = pager.currentPage
            // The modulo wraps the last page to the first; with 3 pages, page 2 goes to 0.
            pager.animateScrollToPage((current + 1) % pages.size)
            delay(4500L)
        }
    }
}
