package app.voice

import app.api.HistoryApiTask
import app.api.HistoryLine
import app.api.FolApi
import app.api.ComposeSentinels
import app.stats.LambdaDispatcher

class VoiceSessionCheck(
    val owner: HomeViewModel,
    val request: HistoryLine,
) {
    /**
     * Returns true only when the history call returns Ok. Retrying after expired auth happens
     * inside retryOnExpiredAuth.
     */
    suspend fun run(): Boolean {
        val session = owner.session
        val version = owner.getAppVersion()
        val requestId = request.id
        return FolApi.retryOnExpiredAuth(session, version, LambdaDispatcher(4), HistoryApiTask(requestId, 0, version)) == ComposeSentinels.Ok

    }
}
