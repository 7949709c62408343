package app.voice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SessionRefreshJob2(
    private val repository: PagerState,
    private val phaseState: MutableState<Boolean>,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val interactions = repository.interactionSource.interactions
        // Every pager interaction, such as a drag, sets the flag; nothing here resets it.
        interactions.collect { phaseState.value = true }
    }
}
