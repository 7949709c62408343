package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.api.UsageStats
import app.stats.LambdaDispatcher

class SessionStatusLookup(private val controller: HomeViewModel) {
    fun run(): UsageStats {
        val session = controller.session
        val appVersion = controller.getAppVersion()
        // The cast throws if the retried call returns null or anything other than a UsageStats.
        return FolApi.retryOnExpiredAuth(
            session,
            appVersion,
            LambdaDispatcher(5),
            AccountApiTask(appVersion, 0),
        ) as UsageStats
    }
}
