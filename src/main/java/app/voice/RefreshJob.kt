package app.voice

import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

/**
 * Coroutine body that refreshes the words through the view model; the scope is unused.
 */
internal class RefreshJob(private val viewModel: SpeechViewModel) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.fetchRemoteWords()
  }
}
