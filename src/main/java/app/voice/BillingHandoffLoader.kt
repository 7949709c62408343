/*
 * Fetches a string from the account API through retryOnExpiredAuth, using the view model's current
 * session and app version; callers await it through the suspending invoke operator.
 */
package app.voice

import app.api.FolApi
import app.api.AccountApiTask
import app.stats.LambdaDispatcher

internal class BillingHandoffLoader(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(): String {
        val session = viewModel.session
        val appVersion = viewModel.getAppVersion()
        // The same version string goes to the retry call and the task. A result that is not a
        // String throws ClassCastException.
        return FolApi.retryOnExpiredAuth(session, appVersion, LambdaDispatcher(15), AccountApiTask(appVersion, 5)) as String
    }
}
