/*
 * Fetches the account profile with the view model's session and app version.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.api.UserProfile
import app.stats.LambdaDispatcher

/**
 * run calls FolApi.retryOnExpiredAuth on the calling thread and returns what it gives.
 */
class AccountLookup(private val viewModel: HomeViewModel) {
    fun run(): UserProfile {
        val session = viewModel.session
        val appVersion = viewModel.getAppVersion()
        // The cast throws if the retried call returns null or anything other than a UserProfile.
        return FolApi.retryOnExpiredAuth(
            session,
            appVersion,
            LambdaDispatcher(18),
            AccountApiTask(appVersion, 6),
        ) as UserProfile
    }
}
