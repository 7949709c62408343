/*
 * Carries loadMoreLines' suspension state. label records the resume point and result holds the
 * value it resumes with. owner is public and is not set here.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for HomeViewModel.loadMoreLines; resuming re-enters that method.
public final class LoadMoreLinesContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public LoadMoreLinesContinuation(HomeViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, keeping the other bits, before re-entering loadMoreLines
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadMoreLines(this);
    }
}
