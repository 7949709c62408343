/*
 * Suspend block that turns on the shared interacted flag for every interaction the pager reports.
 * It stays suspended in collect for as long as that flow keeps emitting, so it is meant to be
 * launched for the pager's lifetime.
 */
package app.voice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PagerInteractionWatcher(
    private val pagerState: PagerState,
    private val interacted: MutableState<Boolean>,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val interactions = pagerState.interactionSource.interactions
        // Every pager interaction, such as a drag, sets the flag; nothing here resets it.
        interactions.collect { interacted.value = true }
    }
}
