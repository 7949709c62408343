/*
 * A no-argument callback that applies one fixed change to a shared Compose state, chosen by the
 * action code given at construction; each call makes that write and returns Unit.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.audio.FeedbackKind

class SetStateAction(
    val state: MutableState<Any?>,
    val action: Int,
) : () -> Any? {
    override fun invoke(): Any {
        when (action) {
            0 -> state.value = 1.0f
            // Alternates between "voice" and null, so calling it twice restores the starting
            // value.
            1 -> state.value = if (state.value == "voice") null else "voice"
            // The state must already hold an Int; null or any other type makes the cast throw.
            2 -> state.value = FeedbackKind.Start
            3 -> state.value = FeedbackKind.Stop
            4 -> state.value = null
            5 -> state.value = true
            6 -> state.value = false
            7 -> state.value = VoiceTestState.Decide
            8 -> state.value = VoiceTestState.Decide
            9 -> state.value = VoiceTestState.Saved
            10 -> state.value = VoiceTestState.Decide
            11 -> state.value = VoiceTestState.TryReady
            12 -> state.value = VoiceTestState.TryReady
            13 -> state.value = VoiceTestState.Decide
            14 -> state.value = VoiceTestState.TryReady
            15 -> state.value = (state.value as Int) + 1
            else -> state.value = VoiceTestState.TryReady
        }
        return Unit
    }
}
