/*
 * Runs one reload pass for the home screen by calling three suspend functions of the view model
 * one after another. A throw from reloadLines stops the pass before the recordings or the account
 * are touched.
 */
package app.voice
import androidx.compose.runtime.MutableState


class HomeDataReload(private val viewModel: HomeViewModel, private val phaseState: MutableState<Any?>) {
    suspend fun run() {
        viewModel.reloadLines()
        viewModel.loadUnsentRecordings()
        // The account refreshes only while the account step is showing. Words and history reload
        // on every run.
        if (phaseState.value is AccountStep) {
            viewModel.refreshAccount()
        }
    }
}
