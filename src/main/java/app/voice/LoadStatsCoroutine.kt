package app.voice

import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

class LoadStatsCoroutine(
    private val repository: SpeechViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; this only calls syncWords on the model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.syncWords()
    }
}
