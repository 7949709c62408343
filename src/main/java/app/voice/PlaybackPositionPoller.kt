/*
 * Copies a MediaPlayer's current position in milliseconds into observable state every 50 ms while
 * a player is present.
 */
package app.voice

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PlaybackPositionPoller(
    private val playerHolder: MutableState<android.media.MediaPlayer?>,
    private val positionHolder: MutableState<Long>,
) {
    suspend fun poll(scope: CoroutineScope) {
        // With no player the position resets to zero and polling ends at once; the holder is read
        // only here, so a player set later is not picked up.
        val player = playerHolder.value ?: run {
            positionHolder.value = 0L
            return
        }
        // Runs until the calling coroutine is cancelled, which the delay call observes.
        while (true) {
            // Keeps the last known position when the player cannot report one.
            val position = runCatching {
                player.currentPosition.toLong()
            }.getOrDefault(positionHolder.value)
            positionHolder.value = position
            kotlinx.coroutines.delay(50)
        }
    }
}
