/*
 * A coroutine block that asks the HomeViewModel to fetch remote words when launched.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope

internal class RefreshJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.fetchRemoteWords()
  }
}
