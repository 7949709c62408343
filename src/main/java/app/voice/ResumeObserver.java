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
    public final HomeViewModel owner;
    public final UpgradeController status;
    public final OnboardingActivity lifecycleOwner;
    public final MutableState voiceState;
    public final MutableState permissionState;

    public ResumeObserver(HomeViewModel owner, UpgradeController status, OnboardingActivity lifecycleOwner, MutableState voiceState, MutableState permissionState) {
        this.owner = owner;
        this.status = status;
        this.lifecycleOwner = lifecycleOwner;
        this.voiceState = voiceState;
        this.permissionState = permissionState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            HomeViewModel owner = this.owner;
            owner.refreshPermissions();
            owner.reloadLines();
            owner.loadUnsentRecordings();
            MutableState voiceState = this.voiceState;
            // A step that is Resolving or Waiting is left alone. Any other step is replaced by the
            // session's current account state.
            if (!((StateMarker) voiceState.getValue() instanceof Resolving) && !((StateMarker) voiceState.getValue() instanceof Waiting)) {
                SessionStore session = status.session;
                voiceState.setValue(session.hasValidAccess() ? new AccountStep(session.getEmail()) : NoAccountStep.INSTANCE);
            }
            // This check runs after the update, so each resume that ends in the account step
            // launches another RefreshAccountJob.
            if ((StateMarker) voiceState.getValue() instanceof AccountStep) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAccountJob(owner, null));
            }
            MutableState permissionState = this.permissionState;
            // Advances only from Permissions to Language. Other steps stay as they are even when
            // all permissions are granted.
            if ((OnboardingStep) permissionState.getValue() == OnboardingStep.Permissions && owner.allRequiredGranted()) {
                permissionState.setValue(OnboardingStep.Language);
            }
        }
    }
}
