/*
 * Same shape as LoadProfileJob, differing only in LambdaDispatcher(5), AccountApiTask(appVersion,
 * 0) and the UsageStats cast. The scope argument is never read.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.api.UsageStats
import app.stats.LambdaDispatcher
import kotlinx.coroutines.CoroutineScope

/** Loads usage stats through the API. */
internal class LoadUsageJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> UsageStats {

  override suspend fun invoke(scope: CoroutineScope): UsageStats {
    val session = viewModel.session
    val appVersion = viewModel.getAppVersion()
    // The result is cast to UsageStats, so any other result type throws ClassCastException.
    return FolApi.retryOnExpiredAuth(session, appVersion, LambdaDispatcher(5), AccountApiTask(appVersion, 0)) as UsageStats
  }
}
