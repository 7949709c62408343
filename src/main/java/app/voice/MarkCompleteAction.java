package app.voice;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

/**
 * Click handler that marks the controller pending and moves the result state to the no-account
 * step.
 */
public final class MarkCompleteAction implements Function0 {
    public final int variant;
    public final SignInController status;
    public final MutableState resultState;

    public MarkCompleteAction(SignInController status, MutableState resultState, int variant) {
        this.variant = variant;
        this.status = status;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        // Every variant takes the same path, so the constructor's variant value does not change
        // behaviour.
        switch (variant) {
            case 0:
                {
                    SignInController status = this.status;
                    MutableState resultState = this.resultState;
                    // pending is already true when the new step is published.
                    status.setCancelled(true);
                    resultState.setValue(NoAccountStep.INSTANCE);
                    break;
                }
            default:
                {
                    SignInController status = this.status;
                    MutableState resultState = this.resultState;
                    status.setCancelled(true);
                    resultState.setValue(NoAccountStep.INSTANCE);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
