/*
 * On each resume it reloads view-model data in a fixed order and recomputes the account step from
 * the stored session, unless that step is Resolving or Waiting. When the step ends up as
 * AccountStep, it launches a background account refresh on the activity's lifecycle scope. It also
 * moves onboarding from the permissions step to the language step once all required permissions
 * are granted. Any composition that reads the two MutableState fields sees these writes.
 */
package app.voice;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import app.stats.SessionStore;
import app.onboarding.OnboardingActivity;
import androidx.compose.runtime.MutableState;

// Lifecycle observer that refreshes the view model and the account and permission steps on ON_RESUME.
public final class ResumeObserver implements LifecycleEventObserver {
    public final HomeViewModel viewModel;
    public final SignInController upgrade;
    public final OnboardingActivity activity;
    public final MutableState accountStep;
    public final MutableState onboardingStep;

    public ResumeObserver(HomeViewModel viewModel, SignInController upgrade, OnboardingActivity activity, MutableState accountStep, MutableState onboardingStep) {
        this.viewModel = viewModel;
        this.upgrade = upgrade;
        this.activity = activity;
        this.accountStep = accountStep;
        this.onboardingStep = onboardingStep;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event, such as ON_START or ON_PAUSE, is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            HomeViewModel viewModel = this.viewModel;
            // Permissions are refreshed before the onboarding check at the end of this method
            // reads allRequiredGranted.
            viewModel.refreshPermissions();
            viewModel.reloadLines();
            viewModel.loadUnsentRecordings();
            MutableState accountStep = this.accountStep;
            // Any other value, including null, is replaced from the session. For example,
            // NoAccountStep with a session that now has valid access becomes an AccountStep
            // carrying the session's email.
            if (!(accountStep.getValue() instanceof Resolving) && !(accountStep.getValue() instanceof Waiting)) {
                SessionStore session = upgrade.session;
                accountStep.setValue(session.hasValidAccess() ? new AccountStep(session.getEmail()) : NoAccountStep.INSTANCE);
            }
            // This check runs after the update, so each resume that ends in the account step
            // launches another RefreshAccountJob.
            if (accountStep.getValue() instanceof AccountStep) {
                // The job is launched on the activity's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAccountJob(viewModel, null));
            }
            MutableState onboardingStep = this.onboardingStep;
            // Only the Permissions step moves forward. Any other step, or a missing grant, leaves
            // the onboarding step unchanged.
            if (onboardingStep.getValue() == OnboardingStep.Permissions && viewModel.allRequiredGranted()) {
                onboardingStep.setValue(OnboardingStep.Language);
            }
        }
    }
}
