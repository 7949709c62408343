package app.voice;

import P2.Delay;
import androidx.lifecycle.u_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.n_2;
import app.stats.SessionStore;
import b.OnboardingActivity;
import androidx.compose.runtime.MutableState;

// Lifecycle observer that refreshes the view model and the account and permission steps on ON_RESUME.
public final class ResumeObserver implements u_2 {
    public final SpeechViewModel owner;
    public final UpgradeController status;
    public final OnboardingActivity lifecycleOwner;
    public final MutableState voiceState;
    public final MutableState permissionState;

    public ResumeObserver(SpeechViewModel owner, UpgradeController status, OnboardingActivity lifecycleOwner, MutableState voiceState, MutableState permissionState) {
        this.owner = owner;
        this.status = status;
        this.lifecycleOwner = lifecycleOwner;
        this.voiceState = voiceState;
        this.permissionState = permissionState;
    }

    @Override
    public final void c(w_2 source, n_2 event) {
        // Every other lifecycle event is ignored.
        if (event == n_2.ON_RESUME) {
            SpeechViewModel owner = this.owner;
            owner.refreshPermissions();
            owner.reloadWords();
            owner.loadHistory();
            MutableState voiceState = this.voiceState;
            // A step that is Resolving or Waiting is left alone. Any other step is replaced by the
            // session's current account state.
            if (!((StateMarker) voiceState.getValue() instanceof Resolving) && !((StateMarker) voiceState.getValue() instanceof Waiting)) {
                SessionStore session = status.session;
                voiceState.setValue(session.hasValidAccess() ? new AccountStep(session.getEmail()) : NoAccountStep.INSTANCE);
            }
            // This check runs after the update, so each resume that ends in the account step
            // launches another AwaitLoop.
            if ((StateMarker) voiceState.getValue() instanceof AccountStep) {
                Delay.launch(androidx.lifecycle.W_2.g(lifecycleOwner), null, new AwaitLoop(owner, null), 3);
            }
            MutableState permissionState = this.permissionState;
            // Advances only from Permissions to Language. Other steps stay as they are even when
            // all permissions are granted.
            if ((OnboardingStep) permissionState.getValue() == OnboardingStep.Permissions && owner.allPermissionsGranted()) {
                permissionState.setValue(OnboardingStep.Language);
            }
        }
    }
}
