/*
 * Holds the suspended state of deleteLine between suspension points, so the call can carry on
 * where it stopped once the awaited result arrives.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Continuation state for HomeViewModel.deleteLine; resuming re-enters that method.
public final class DeleteLineContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public List previous;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public DeleteLineContinuation(HomeViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored first so deleteLine can read it from this object after
        // re-entry.
        this.result = result;
        // Sets the top bit of label, keeping the other bits, before re-entering deleteLine
        // with this object.
        label |= Integer.MIN_VALUE;
        return viewModel.deleteLine(null, this);
    }
}
