package app.voice

import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

/** Turns on syncing with the account. */
internal class ApplySettingsJob(private val viewModel: SpeechViewModel) : suspend (CoroutineScope) -> Unit {

  /**
   * Always passes true; this job never turns syncing off.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.setSyncWithAccount(true)
  }
}
