/*
 * Gives a click a prebuilt no-argument callback. It marks the shared sign-in controller cancelled
 * and then sets the account step state to the no-account step, returning Unit as Kotlin's
 * Function0 callers expect.
 */
package app.voice;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

/**
 * Click handler that cancels the pending login and moves the account step to the no-account
 * step.
 */
public final class CancelSignInAction implements Function0 {
    public final int kind;
    public final SignInController upgrade;
    /**
     * A Compose state: writing it makes every composable that reads the account step recompose.
     */
    public final MutableState accountStep;

    /**
     * Values are stored as given with no null checks; a null controller or state fails only when
     * invoke runs.
     */
    public CancelSignInAction(SignInController upgrade, MutableState accountStep, int kind) {
        this.kind = kind;
        this.upgrade = upgrade;
        this.accountStep = accountStep;
    }

    @Override
    public final Object invoke() {
        // Every kind takes the same path, so the constructor's kind value does not change
        // behaviour.
        switch (kind) {
            case 0:
                {
                    SignInController upgrade = this.upgrade;
                    MutableState accountStep = this.accountStep;
                    // cancelled is already true when the new step is published.
                    upgrade.setCancelled(true);
                    accountStep.setValue(NoAccountStep.INSTANCE);
                    break;
                }
            default:
                {
                    SignInController upgrade = this.upgrade;
                    MutableState accountStep = this.accountStep;
                    upgrade.setCancelled(true);
                    accountStep.setValue(NoAccountStep.INSTANCE);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
