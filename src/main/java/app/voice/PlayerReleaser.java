/*
 * Runs as a coroutine body with no suspension point. create binds a fresh instance to the same
 * state for each launch. invoke builds one such instance and runs it to the end at once.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import android.media.MediaPlayer;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Releases the held media player, if any, and clears the state.
public final class PlayerReleaser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState playerState;

    public PlayerReleaser(MutableState playerState, Continuation completion) {
        super(2, completion);
        this.playerState = playerState;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new PlayerReleaser(playerState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PlayerReleaser releaser = (PlayerReleaser) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value of invokeSuspend is dropped and Unit is returned. Since nothing here suspends,
        // the release has already happened by this point.
        releaser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ComposeHelpersKt.throwIfFailed(result);
        MutableState playerState = this.playerState;
        MediaPlayer player = (MediaPlayer) playerState.getValue();
        if (player != null) {
            player.release();
        }
        // The state is set to null even when it already held null, so readers always see null
        // after a run. Releasing first means the player's resources are freed before its reference
        // is dropped.
        playerState.setValue(null);
        return Unit.INSTANCE;
    }
}
