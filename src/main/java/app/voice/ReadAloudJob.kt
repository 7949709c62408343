/*
 * Launch block that reads one history line aloud through SpeechPlayer.readAloud, including its
 * fallback to the phone voice.
 */
package app.voice

import app.api.HistoryLine
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes only the history line's text to readAloud.
 */
internal class ReadAloudJob(private val player: SpeechPlayer, private val line: HistoryLine) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    player.readAloud(line.text)
  }
}
