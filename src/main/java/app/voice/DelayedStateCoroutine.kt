package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedStateCoroutine(
    private val stage: SyncState,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the sync-done and sync-off stages return the banner to idle, after 1.8 s. Other
        // stages do nothing.
        if (stage is SyncDone || stage is SyncOff) { delay(1800); viewModel.setSyncState(SyncIdle) }
    }
}
