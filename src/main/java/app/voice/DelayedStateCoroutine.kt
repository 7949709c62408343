package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.voice.HomeViewModel as SpeechViewModel
import app.voice.SyncState as ApiGate
import app.voice.SyncDone as DoneResult
import app.voice.SyncOff as AccountDeleteResult
import app.voice.SyncState

class DelayedStateCoroutine(
    private val stage: ApiGate,
    private val viewModel: SpeechViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the done and account-deleted stages return Home, after 1.8 s. Other stages do
        // nothing.
        if (stage is DoneResult || stage is AccountDeleteResult) { delay(1800); viewModel.setScreenState(SyncIdle) }
    }
}
