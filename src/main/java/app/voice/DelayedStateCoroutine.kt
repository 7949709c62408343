package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.voice.ScreenState

class DelayedStateCoroutine(
    private val stage: ScreenState,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the sync-done and sync-off stages return the banner to Home, after 1.8 s. Other
        // stages do nothing.
        if (stage is SyncDone || stage is SyncOff) { delay(1800); viewModel.setScreenState(ScreenState.Home) }
    }
}
