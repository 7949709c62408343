/*
 * Fetches the account's usage stats, handing FolApi the session, app version and request task so
 * it can retry the call when auth has expired. Both values are read from the view model again on
 * each run.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.api.UsageStats
import app.stats.LambdaDispatcher

class UsageLookup(private val viewModel: HomeViewModel) {
    fun run(): UsageStats {
        val session = viewModel.session
        val appVersion = viewModel.getAppVersion()
        // The cast throws if the retried call returns null or anything other than a UsageStats.
        return FolApi.retryOnExpiredAuth(
            session,
            appVersion,
            LambdaDispatcher(5),
            AccountApiTask(appVersion, 0),
        ) as UsageStats
    }
}
