/*
 * Suspend lambda that SpeechPlayer.readAloud runs on the IO dispatcher to fetch audio for a line.
 * It reads the player's store and version name when it runs and returns the result of
 * FolApi.sendText unchecked. readAloud then treats anything other than an Audio as no audio.
 */
package app.voice;

import app.api.FolApi;
import app.extras.ComposeHelpersKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

// Sends the first argument as text through the API, using the player's store and version name.
public final class SendTextTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechPlayer player;
    public final List args;

    /**
     * completion may be null, as readAloud passes it; create supplies the continuation actually
     * used.
     */
    public SendTextTask(SpeechPlayer player, List args, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.args = args;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // The copy gets the same player and the same list reference; the list itself is not
        // duplicated.
        return new SendTextTask(player, args, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once and returns its result, which is whatever sendText returns.
        return ((SendTextTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ComposeHelpersKt.throwIfFailed(result);
        SpeechPlayer player = this.player;
        // args must hold at least one element and the first must be a String. An empty list throws
        // IndexOutOfBoundsException and another type throws ClassCastException. Later elements are
        // ignored.
        return FolApi.sendText(player.store, SpeechPlayer.readVersionName(player), (String) args.get(0));
    }
}
