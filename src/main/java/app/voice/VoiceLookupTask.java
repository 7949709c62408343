package app.voice;

import app.api.FolApi;
import app.api.Failed;
import app.extras.ComposeHelpersKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

// Sends the first argument as text through the API, using the player's store and version name.
public final class VoiceLookupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechPlayer repo;
    public final List args;

    public VoiceLookupTask(SpeechPlayer repo, List args, Continuation completion) {
        super(2, completion);
        this.repo = repo;
        this.args = args;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VoiceLookupTask(repo, args, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Runs the body at once and returns its result, which is whatever sendText returns.
        return ((VoiceLookupTask) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfFailed(result);
        Failed timeoutError = FolApi.TIMED_OUT;
        SpeechPlayer repo = this.repo;
        // args must hold at least one element and the first must be a String. An empty list throws
        // IndexOutOfBoundsException and another type throws ClassCastException. Later elements are
        // ignored.
        return FolApi.sendText(repo.store, SpeechPlayer.readVersionName(repo), (String) args.get(0));
    }
}
