/*
 * Deletes one history line on the server by its id, calling retryOnExpiredAuth with the view
 * model's session and app version, and reduces the outcome to a Boolean.
 */
package app.voice

import app.api.HistoryDeleteTask
import app.api.HistoryLine
import app.api.FolApi
import app.api.HistoryResult
import app.stats.LambdaDispatcher

class DeleteLineCall(
    val viewModel: HomeViewModel,
    val line: HistoryLine,
) {
    /**
     * Returns true only when the history call returns Ok. Retrying after expired auth happens
     * inside retryOnExpiredAuth.
     */
    suspend fun run(): Boolean {
        val session = viewModel.session
        val version = viewModel.getAppVersion()
        val lineId = line.id
        return FolApi.retryOnExpiredAuth(session, version, LambdaDispatcher(4), HistoryDeleteTask(lineId, version)) == HistoryResult.Ok

    }
}
