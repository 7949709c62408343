/*
 * Wraps one history line in a suspend function object that a coroutine launcher can run to edit
 * that line through the view model.
 */
package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope

class EditWordCoroutine(
    private val viewModel: HomeViewModel,
    private val line: HistoryLine
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; this passes the captured line to editLine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.editLine(line)
    }
}
