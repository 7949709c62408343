/*
 * Suspend lambda that, once launched, sets the view model back to SyncIdle and then calls the
 * captured action on the same thread. create copies the two captured values into a new instance
 * bound to the given continuation. invoke goes through create before running the body, so it never
 * runs the body on the instance it was called on.
 */
package app.voice;

import app.extras.ComposeHelpersKt;

/**
 * Sets the view model's sync state to SyncIdle, then runs the given action.
 */
public final class ResetSyncStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final kotlin.jvm.functions.Function0 action;

    public ResetSyncStateCoroutine(HomeViewModel homeViewModel, kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ResetSyncStateCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh copy for this call and runs its body at once. The body never suspends, so
        // the return is always kotlin.Unit.INSTANCE.
        ResetSyncStateCoroutine lambda = (ResetSyncStateCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If this throws, the sync state is left unchanged and action does not run.
        ComposeHelpersKt.throwIfFailed(result);
        // The state is set first, so action already sees SyncIdle when it runs.
        this.viewModel.setSyncState(SyncIdle.INSTANCE);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }

}
