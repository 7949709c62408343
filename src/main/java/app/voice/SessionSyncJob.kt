package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

/**
 * Coroutine body that syncs one history line through the view model; the scope is unused.
 */
internal class SessionSyncJob(private val viewModel: SpeechViewModel, private val session: HistoryLine) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.syncSession(session)
  }
}
