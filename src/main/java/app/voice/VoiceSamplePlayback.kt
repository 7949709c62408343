/*
 * Starts and stops playback of the kept voice sample, and resets the voice test for another run.
 * Both functions share the screen's MutableState<MediaPlayer?>, and both release a held player
 * before clearing the reference.
 */
package app.voice

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Works as a toggle: if a player is held, the call stops playback; otherwise it starts a new one.
 */
internal fun togglePlayback(audioPlayer: MutableState<MediaPlayer?>, context: Context) {
    val inFlight = audioPlayer.value
    if (inFlight != null) {
        // The player is released before the state is cleared, so no player is left holding the
        // media resources.
        inFlight.release()
        audioPlayer.value = null
        return
    }
    try {
        val player = MediaPlayer()
        // Always reads the same file in filesDir. If it is missing or unreadable, setDataSource or
        // prepare throws and the catch leaves the state null.
        val file = File(context.filesDir, "voice-sample.wav")
        player.setDataSource(file.path)
        player.prepare()
        // Clearing the state on completion makes the next call start a new player instead of
        // taking the release branch.
        player.setOnCompletionListener(PlaybackCompletionListener(audioPlayer))
        player.start()
        // Stored only after start succeeds, so a failed attempt never leaves a non-null player in
        // state.
        audioPlayer.value = player
    } catch (error: Throwable) {
        // Any throwable from building, preparing or starting the player ends here and leaves the
        // state null, as if nothing had been played.
        audioPlayer.value = null
    }
}

/**
 * Clears the previous run's following answer along with playback, so nothing from that run carries
 * into the new Countdown.
 */
internal fun resetTest(
    audioPlayer: MutableState<MediaPlayer?>,
    isFollowing: MutableState<Boolean?>,
    attempts: MutableState<Int>,
    phase: MutableState<VoiceTestState>,
) {
    // Playback stops before the reference is dropped. Each reset counts one more attempt and
    // returns to Countdown.
    audioPlayer.value?.release()
    audioPlayer.value = null
    isFollowing.value = null
    attempts.value += 1
    phase.value = VoiceTestState.Countdown
}
