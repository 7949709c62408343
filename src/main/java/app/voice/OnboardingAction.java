/*
 * Onboarding button actions that move a shared step state, chosen by kind. Kind 0 finishes
 * onboarding, kind 1 picks the next step from a saved preference, and every other kind turns the
 * button setting off and clears the step.
 */
package app.voice;

import app.extras.ComposeHelpersKt;

public final class OnboardingAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HomeViewModel viewModel;
    public final androidx.compose.runtime.MutableState state;

    public OnboardingAction(HomeViewModel homeViewModel, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.viewModel = homeViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is saved before the step changes, so anything reacting to Done already
                // finds "onboarded" stored.
                ComposeHelpersKt.saveBoolean(this.viewModel.prefs.prefs, "onboarded", true);
                OnboardingStep step = OnboardingStep.Done;
                this.state.setValue(step);
                break;
            case 1:
                // A missing "syncAsked" key reads as false, so a fresh install goes to History;
                // once it is true, Voice is shown.
                OnboardingStep step2 = this.viewModel.prefs.prefs.getBoolean("syncAsked", false) ? OnboardingStep.Voice : OnboardingStep.History;
                this.state.setValue(step2);
                break;
            default:
                HomeViewModel homeViewModel = this.viewModel;
                // apply updates the in-memory preferences at once and writes to disk later, so
                // code run by bumpRevision already reads buttonEnabled as false.
                homeViewModel.prefs.prefs.edit().putBoolean("buttonEnabled", false).apply();
                homeViewModel.bumpRevision();
                androidx.compose.runtime.MutableState stepState = this.state;
                stepState.setValue(null);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

}
