package app.voice

import app.api.AccountApi
import app.api.AccountSettings
import app.api.FolApi
import app.stats.LambdaDispatcher

private suspend fun sessionLoadJob(store: HomeViewModel): AccountSettings {
    val session = store.session
    val appVersion = store.getAppVersion()
    // retryOnExpiredAuth reruns the block with a fresh credential when auth has expired.
    val policy = FolApi.retryOnExpiredAuth(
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
    return policy as AccountSettings
}
