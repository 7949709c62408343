/*
 * Loads a list from the account API through retryOnExpiredAuth, using the view model's session and
 * app version, as a suspend call its callers await.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.stats.LambdaDispatcher

class GrantsLoader(private val viewModel: HomeViewModel) {
    suspend fun load(): List<*> {
        val session = viewModel.session
        val appVersion = viewModel.getAppVersion()
        // The cast throws if the retry call returns anything other than a list.
        return FolApi.retryOnExpiredAuth(session, appVersion, LambdaDispatcher(13), AccountApiTask(appVersion, 4)) as List<*>
    }
}
