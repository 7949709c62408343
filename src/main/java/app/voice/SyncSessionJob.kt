/*
 * A coroutine block that hands its one HistoryLine to the HomeViewModel's syncSession when
 * launched and ignores the scope.
 */
package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope

internal class SyncSessionJob(
  private val viewModel: HomeViewModel,
  private val line: HistoryLine,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.syncSession(line)
  }
}
