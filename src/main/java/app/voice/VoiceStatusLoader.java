package app.voice;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.FolApi;
import app.api.Failed;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import app.stats.SessionStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Fetches the word list for the session, passing the offer's creation time when there is one.
public final class VoiceStatusLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel owner;
    public final HistoryLine voiceOffer;

    public VoiceStatusLoader(HomeViewModel owner, HistoryLine voiceOffer, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.voiceOffer = voiceOffer;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VoiceStatusLoader(this.owner, this.voiceOffer, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Runs the body at once and returns what fetchHistoryPage returns.
        return ((VoiceStatusLoader) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfFailed(result);
        Failed timeoutError = FolApi.TIMED_OUT;
        HomeViewModel owner = this.owner;
        // Session and app version are read from the view model when the body runs, not when the
        // task is built.
        SessionStore session = owner.session;
        String appVersion = owner.getAppVersion();
        HistoryLine voiceOffer = this.voiceOffer;
        // With no offer, null is sent in place of a creation time.
        return FolApi.fetchHistoryPage(session, appVersion, voiceOffer != null ? voiceOffer.createdAt : null);
    }
}
