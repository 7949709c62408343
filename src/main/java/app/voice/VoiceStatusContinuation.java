package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Continuation state for SpeechViewModel.deleteLine; resuming re-enters that method.
public final class VoiceStatusContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public List args;
    public Object result;
    public int signState;
    public final HomeViewModel repo;

    public VoiceStatusContinuation(HomeViewModel repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of signState, keeping the other bits, before re-entering deleteLine
        // with this object.
        signState |= 0x80000000;
        return repo.deleteLine(null, this);
    }
}
