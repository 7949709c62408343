/*
 * Dispose callback for a Compose effect. Kind 0 releases the MediaPlayer held in state, if there
 * is one. Any other kind sets state to null when it holds a non-null TrackedValue.
 */
package app.voice;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.DisposableEffectResult;

import tracking.TrackedValue;

public final class PlayerReleaseAction implements DisposableEffectResult {
    public final int kind;
    public final MutableState state;

    public PlayerReleaseAction(final MutableState state, final int kind) {
        this.kind = kind;
        this.state = state;
    }
    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                final MediaPlayer mediaPlayer;
                if ((mediaPlayer = (MediaPlayer)this.state.getValue()) != null) {
                    mediaPlayer.release();
                    break;
                }
                break;
            default:
                final MutableState state = this.state;
                // The cast fails with ClassCastException if state holds something other than a
                // TrackedValue. A null value passes, and nothing is written.
                if (((TrackedValue)state.getValue()) != null) {
                    state.setValue(null);
                    break;
                }
                break;
        }
    }
}
