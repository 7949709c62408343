package app.voice
import androidx.compose.runtime.MutableState


class StateObserver(private val controller: HomeViewModel, private val stateFlow: MutableState<Any?>) {
    suspend fun run() {
        controller.reloadLines()
        controller.loadUnsentRecordings()
        // The account refreshes only while the account step is showing. Words and history reload
        // on every run.
        if (stateFlow.value is AccountStep) {
            controller.refreshAccount()
        }
    }
}
