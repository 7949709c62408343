package app.voice

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Cycles the indicator through steps 0, 1 and 2, holding them for 1.6s, 1.3s and 2.1s.
 * When [steady] is set it just stays on step 1.
 */
internal class BlinkingIndicatorJob(private val state: MutableState<Int>, private val steady: Boolean) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (steady) {
      state.value = 1
      return
    }
    // Runs until the coroutine is cancelled, and each delay is a cancellation point. One full
    // cycle lasts 5.0s (1.6 + 1.3 + 2.1).
    while (true) {
      state.value = 0
      delay(1600L)
      state.value = 1
      delay(1300L)
      state.value = 2
      delay(2100L)
    }
  }
}
