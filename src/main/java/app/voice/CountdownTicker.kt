package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

class CountdownTicker(
    private val state: SignInState,
    private val remaining: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Updates the remaining time once a second until it runs out.
        while (true) {
            // Remaining time is recomputed from the clock each pass, so delays never add up into
            // drift. For example, expiresAtMillis 2,500 ms ahead gives 2500, 1500, 500, then -500, where
            // the loop stops. The stored value may therefore end below zero.
            remaining.value = (state as Waiting).expiresAtMillis - System.currentTimeMillis()
            if ((remaining.value as Number).toLong() <= 0L) {
                return
            }
            // Cancelling the coroutine ends the loop here.
            delay(1000L)
        }
    }
}
