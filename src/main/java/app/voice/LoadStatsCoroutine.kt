package app.voice

import kotlinx.coroutines.CoroutineScope

class LoadStatsCoroutine(
    private val repository: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; this only calls refreshAccount on the model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.refreshAccount()
    }
}
