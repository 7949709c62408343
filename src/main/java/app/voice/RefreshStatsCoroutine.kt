package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

class RefreshStatsCoroutine(
    private val repository: SpeechViewModel,
    private val line: HistoryLine
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; this passes the captured line to editLine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.editLine(line)
    }
}
