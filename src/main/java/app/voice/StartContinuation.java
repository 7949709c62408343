package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl
{
    public HomeViewModel owner;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    /**
     * viewModel is stored right after the super call, so invokeSuspend can reach it on any resume.
     */
    public StartContinuation(final HomeViewModel viewModel, final ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label tells refreshAccount it is being resumed with result, not called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshAccount(this);
    }
}
