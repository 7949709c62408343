/*
 * Exposes ComposeScreen.DoneButton as a shared ComposableLambda, distinct from the onboarding
 * doneButton in ClearAndDoneLambdas; callers reach it through the static field alone.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DoneButtonLambda
{
    /**
     * Built once when the class loads and shared by every user of doneButton.
     */
    public static final ComposableLambda doneButton;
    
    static {
        doneButton = ComposableLambdaKt.composableLambdaInstance(1419291773, false, ComposeScreen.DoneButton);
    }
}
