package app.voice;

import app.api.HistoryLine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds editLineIfAny's state between suspensions. viewModel and line keep its locals across a
 * resume.
 */
public final class UpdateCheckContinuation extends ContinuationImpl
{
    public HomeViewModel viewModel;
    public HistoryLine line;
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public UpdateCheckContinuation(final HomeViewModel owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label tells editLineIfAny it is being resumed with result, not
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.editLineIfAny(null, this);
    }
}
