/*
 * A suspend function that ignores its scope and returns whatever FolApi.retryOnExpiredAuth gives
 * for AccountApiTask(appVersion, 3) on the view model's session, run with LambdaDispatcher(12).
 * Each call builds fresh task and dispatcher objects.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.stats.LambdaDispatcher
import kotlinx.coroutines.CoroutineScope

class WordsLoader(val viewModel: HomeViewModel) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {
        val session = viewModel.session
        val appVersion = viewModel.getAppVersion()
        // The cast throws if retryOnExpiredAuth returns anything but a List; session and appVersion
        // are read once per call.
        return FolApi.retryOnExpiredAuth(
            session,
            appVersion,
            LambdaDispatcher(12),
            AccountApiTask(appVersion, 3)
        ) as List<*>
    }
}
