package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Once a line is deleted, sets the view model's delete status back to idle 1.1 s later. */
internal class DelayedStateReset(val deleteState: DeleteState, val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Other states do nothing. If this coroutine is cancelled during the delay, the prompt is
        // not reset.
        if (deleteState is DeleteDone) {
            delay(1100)
            viewModel.deleteState.value = DeleteIdle
        }
    }

}
