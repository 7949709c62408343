package app.voice;

import androidx.compose.runtime.MutableState;
import android.media.MediaPlayer;

// Releases the player when playback ends and clears the held state.
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MutableState playerState;

    public PlaybackCompletionListener(MutableState playerState) {
        this.playerState = playerState;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Releases the player given by the callback, which need not be the one held in the state.
        // The state is cleared either way.
        player.release();
        this.playerState.setValue(null);
    }
}
