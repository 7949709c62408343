/*
 * Runs as a suspend function of a coroutine scope that never reads the scope. When invoked, it
 * reads the session and app version from the view model and hands them, with LambdaDispatcher(18)
 * and AccountApiTask(appVersion, 6), to retryOnExpiredAuth.
 */
package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.api.UserProfile
import app.stats.LambdaDispatcher
import kotlinx.coroutines.CoroutineScope

/** Loads the user profile through the API. */
internal class LoadProfileJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> UserProfile {

  override suspend fun invoke(scope: CoroutineScope): UserProfile {
    val session = viewModel.session
    val appVersion = viewModel.getAppVersion()
    // The result is cast to UserProfile, so any other result type throws ClassCastException.
    return FolApi.retryOnExpiredAuth(session, appVersion, LambdaDispatcher(18), AccountApiTask(appVersion, 6)) as UserProfile
  }
}
