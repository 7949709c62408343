package app.voice

import app.api.AccountApiTask
import app.api.FolApi
import app.stats.LambdaDispatcher
import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

class SessionLoader2(val sessionSource: SpeechViewModel) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {
        val session = sessionSource.session
        val sessionId = sessionSource.getAppVersion()
        // The cast throws if retryOnExpiredAuth returns anything but a List; session and sessionId
        // are read once per call.
        return FolApi.retryOnExpiredAuth(
            session,
            sessionId,
            LambdaDispatcher(12),
            AccountApiTask(sessionId, 3)
        ) as List<*>
    }
}
