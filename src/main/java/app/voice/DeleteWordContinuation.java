package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Continuation state for HomeViewModel.deleteWord; resuming re-enters that method.
public final class DeleteWordContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public List previous;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public DeleteWordContinuation(HomeViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, keeping the other bits, before re-entering deleteWord
        // with this object.
        label |= Integer.MIN_VALUE;
        return viewModel.deleteWord(null, this);
    }
}
