package app.voice;

import app.extras.ComposeHelpersKt;

/**
 * Sets the view model's screen state to AccountUnauthorized, then runs the given action.
 */
public final class OnboardingCoroutine extends x2.i_2 implements kotlin.jvm.functions.Function2 {
    public final HomeViewModel viewModel;
    public final kotlin.jvm.functions.Function0 action;

    public OnboardingCoroutine(HomeViewModel homeViewModel, kotlin.jvm.functions.Function0 action, v2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.action = action;
    }

    @Override
    public final v2.d_2 create(Object value, v2.d_2 continuation) {
        return new OnboardingCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh copy for this call and runs its body at once. The body never suspends, so
        // the return is always r2.C_2.a.
        OnboardingCoroutine lambda = (OnboardingCoroutine) create((P2.u_2) scope, (v2.d_2) continuation);
        r2.C_2 unit = r2.C_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        // If this throws, the screen state is left unchanged and action does not run.
        ComposeHelpersKt.throwIfFailed(result);
        this.viewModel.setScreenState(AccountUnauthorized.INSTANCE);
        this.action.invoke();
        return r2.C_2.a;
    }

}
