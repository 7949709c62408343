package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Continuation state for SpeechViewModel.deleteWord; resuming re-enters that method.
public final class DeleteWordContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public List args;
    public Object result;
    public int signState;
    public final HomeViewModel repo;

    public DeleteWordContinuation(HomeViewModel repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of signState, keeping the other bits, before re-entering deleteWord
        // with this object.
        signState |= 0x80000000;
        return repo.deleteWord(null, this);
    }
}
