package app.voice

import app.api.FolApi
import app.api.AccountApiTask
import app.stats.LambdaDispatcher

internal class SessionLoader3(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(): String {
        val sessionToken = viewModel.session
        val s = viewModel.getAppVersion()
        // The same version string goes to the retry call and the task. A result that is not a
        // String throws ClassCastException.
        return FolApi.retryOnExpiredAuth(sessionToken, s, LambdaDispatcher(15), AccountApiTask(s, 5)) as String
    }
}
