/*
 * Fetches the account's settings through FolApi.retryOnExpiredAuth. AccountApi.loadSettings is the
 * fetch that receives the credential, and the app version is read once before the call and reused
 * by every retry.
 */
package app.voice

import app.api.AccountApi
import app.api.AccountSettings
import app.api.FolApi
import app.stats.LambdaDispatcher

private suspend fun loadAccountSettings(viewModel: HomeViewModel): AccountSettings {
    val session = viewModel.session
    val appVersion = viewModel.getAppVersion()
    // retryOnExpiredAuth reruns the block with a fresh credential when auth has expired.
    val settings = FolApi.retryOnExpiredAuth(
        session = session,
        versionName = appVersion,
        accepts = LambdaDispatcher(8),
        fetch = { credential ->
            AccountApi.loadSettings(
                token = credential,
                appVersion = appVersion,
            )
        },
    )
    // The cast throws ClassCastException when the result is not AccountSettings.
    return settings as AccountSettings
}
