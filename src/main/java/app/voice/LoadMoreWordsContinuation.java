package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for HomeViewModel.loadMoreWords; resuming re-enters that method.
public final class LoadMoreWordsContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public LoadMoreWordsContinuation(HomeViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, keeping the other bits, before re-entering loadMoreWords
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadMoreWords(this);
    }
}
