/*
 * Receives a HistoryLine and launches a coroutine on the activity's lifecycleScope to play it
 * through the given SpeechPlayer. The work is therefore cancelled when the activity is destroyed,
 * and the invoke call returns without waiting for it.
 */
package app.voice

import androidx.lifecycle.lifecycleScope
import app.onboarding.OnboardingActivity
import app.api.HistoryLine
import kotlinx.coroutines.launch

class TranscriptLineHandler(
    val owner: OnboardingActivity,
    val player: SpeechPlayer,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(
        p0: Any?
    ) {
        // An argument that is not a HistoryLine throws ClassCastException before any coroutine is
        // launched.
        val line = p0 as HistoryLine
        // Mode 0 runs ReadAloudJob, and every other mode value runs SpeakOnPhoneCoroutine with the
        // same line.
        when (mode) {
            0 -> {
                owner.lifecycleScope.launch(
                    block = ReadAloudJob(player, line)
                )
            }
            else -> {
                owner.lifecycleScope.launch(
                    block = SpeakOnPhoneCoroutine(player, line)
                )
            }
        }
    }
}
