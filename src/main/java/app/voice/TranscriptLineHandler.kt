package app.voice

import androidx.lifecycle.lifecycleScope
import app.onboarding.OnboardingActivity
import app.api.HistoryLine
import kotlinx.coroutines.launch
import app.voice.SpeechPlayer as SpeechRepository

class TranscriptLineHandler(
    val owner: OnboardingActivity,
    val repository: SpeechRepository,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(
        p0: Any?
    ) {
        // The argument must be a HistoryLine; any other value throws ClassCastException.
        val line = p0 as HistoryLine
        // Mode 0 runs VoiceSyncJob, and every other mode value runs SaveRequestCoroutine with the
        // same line.
        when (mode) {
            0 -> {
                owner.lifecycleScope.launch(
                    block = VoiceSyncJob(repository, line)
                )
            }
            else -> {
                owner.lifecycleScope.launch(
                    block = SaveRequestCoroutine(repository, line)
                )
            }
        }
    }
}
