package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope
import app.voice.SpeechPlayer as SpeechStateHolder

/**
 * Coroutine body that passes only the history line's text to syncVoice.
 */
internal class VoiceSyncJob(private val repository: SpeechStateHolder, private val session: HistoryLine) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    repository.syncVoice(session.text)
  }
}
