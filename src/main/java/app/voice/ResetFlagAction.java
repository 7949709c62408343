/*
 * Runs as a coroutine body with no suspension point. create rebinds the same target state to a new
 * continuation. invoke runs the body at once and returns Unit in place of its result.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Moves a pending flag from the shared holder into the given state and clears the holder.
public final class ResetFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flagState;

    public ResetFlagAction(MutableState flagState, Continuation completion) {
        super(2, completion);
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ResetFlagAction(flagState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetFlagAction action = (ResetFlagAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ComposeHelpersKt.throwIfFailed(result);
        MutableState flag = StateHolder.flag;
        // StateHolder.flag must hold a non-null Boolean, because unboxing null throws
        // NullPointerException. When it holds false, nothing changes.
        if ((Boolean) flag.getValue()) {
            flagState.setValue(Boolean.TRUE);
            // The holder is cleared after the copy, so a second run finds false and leaves the
            // target alone. Each pending true is therefore moved at most once.
            flag.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
