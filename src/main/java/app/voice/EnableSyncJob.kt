/*
 * Packages the sync switch as a suspend function object taking a coroutine scope, so it can be
 * handed to a launcher.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope

/** Turns on syncing with the account. */
internal class EnableSyncJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

  /**
   * Always passes true; this job never turns syncing off.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.setSyncWithAccount(true)
  }
}
