package app.voice

import app.api.HistoryDeleteTask
import app.api.HistoryLine
import app.api.FolApi
import app.api.HistoryResult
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
        return FolApi.retryOnExpiredAuth(session, version, LambdaDispatcher(4), HistoryDeleteTask(requestId, version)) == HistoryResult.Ok

    }
}
