/*
 * Holds openAccountPage's state across a suspension. The view model is fixed at construction,
 * while result, context and label are public fields that openAccountPage can read and write.
 */
package app.voice;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for openAccountPage. It keeps the resumed result, the context and the label between
 * suspensions.
 */
public final class OpenAccountPageContinuation extends ContinuationImpl {
    public final HomeViewModel viewModel;
    public Object result;
    /**
     * Not set here, so it starts null until openAccountPage stores a value.
     */
    public Context context;
    public int label;

    public OpenAccountPageContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks a resume. openAccountPage then gets a null context and this
        // continuation, not the context field.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.openAccountPage(null, this);
    }
}
