package app.voice;

import app.api.HistoryLine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds editLineIfAny's state between suspensions. owner and line keep its locals across a
 * resume.
 */
public final class UpdateCheckContinuation extends ContinuationImpl
{
    public HomeViewModel owner;
    public HistoryLine line;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public UpdateCheckContinuation(final HomeViewModel viewModel, final ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label tells editLineIfAny it is being resumed with result, not
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.editLineIfAny(null, this);
    }
}
