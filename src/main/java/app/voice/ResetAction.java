/*
 * Signs the user out and resets the home screen, in one of two layouts chosen by kind. Both
 * layouts clear the session prefs, clear the account in the view model and remove the saved voice
 * sample before any state is written. The three states mean different things per kind, so callers
 * must pass states whose types match the values that kind writes.
 */
package app.voice;

public final class ResetAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SignInController upgrade;
    public final HomeViewModel viewModel;
    public final androidx.activity.ComponentActivity activity;
    /**
     * In kind 0 these hold the tab, the account step and the onboarding step; in other kinds they
     * hold a Boolean, the tab and the account step.
     */
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final androidx.compose.runtime.MutableState thirdState;

    public ResetAction(SignInController upgradeController, HomeViewModel homeViewModel, androidx.activity.ComponentActivity activity, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState state2, androidx.compose.runtime.MutableState state3, int kind) {
        this.kind = kind;
        this.upgrade = upgradeController;
        this.viewModel = homeViewModel;
        this.activity = activity;
        this.firstState = state;
        this.secondState = state2;
        this.thirdState = state3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // commit writes synchronously, so the session prefs are empty on disk before
                // clearAccount runs.
                this.upgrade.session.prefs.edit().clear().commit();
                this.viewModel.clearAccount();
                VoiceSampleState.clearVoiceSample(this.activity);
                HomeTab tab = HomeTab.Insights;
                this.firstState.setValue(tab);
                NoAccountStep noAccount = NoAccountStep.INSTANCE;
                this.secondState.setValue(noAccount);
                OnboardingStep step = OnboardingStep.Done;
                this.thirdState.setValue(step);
                break;
            default:
                // Here the first state is set to false before any clearing, and no onboarding step
                // is written.
                Boolean hidden = Boolean.FALSE;
                this.firstState.setValue(hidden);
                this.upgrade.session.prefs.edit().clear().commit();
                this.viewModel.clearAccount();
                VoiceSampleState.clearVoiceSample(this.activity);
                HomeTab tab2 = HomeTab.Insights;
                this.secondState.setValue(tab2);
                NoAccountStep noAccount2 = NoAccountStep.INSTANCE;
                this.thirdState.setValue(noAccount2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

}
