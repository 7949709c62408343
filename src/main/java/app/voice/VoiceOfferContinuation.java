package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SpeechViewModel.loadMoreLines; resuming re-enters that method.
public final class VoiceOfferContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public Object result;
    public int signState;
    public final HomeViewModel owner2;

    public VoiceOfferContinuation(HomeViewModel owner2, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of signState, keeping the other bits, before re-entering loadMoreLines
        // with this object.
        this.signState |= 0x80000000;
        return this.owner2.loadMoreLines(this);
    }
}
