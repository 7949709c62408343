/*
 * Lets fetchRemoteWords resume after suspending: the coroutine machinery calls invokeSuspend,
 * which records the outcome and runs the method again with this object as its continuation.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for fetchRemoteWords. It stores the resumed result, and the owner and label fields
 * carry its progress between suspensions.
 */
public final class FetchRemoteWordsContinuation extends ContinuationImpl {
    public final HomeViewModel viewModel;
    public Object result;
    public HomeViewModel owner;
    public int label;

    /**
     * completion is the caller's continuation, which receives the final result once
     * fetchRemoteWords finishes.
     */
    public FetchRemoteWordsContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks the continuation as resumed, so fetchRemoteWords reuses it instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchRemoteWords(this);
    }
}
