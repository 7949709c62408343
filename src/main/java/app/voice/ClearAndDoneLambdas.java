/*
 * Supplies two shared composable lambdas, a clear button and a done button, kept in static final
 * fields.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ClearAndDoneLambdas
{
    public static final ComposableLambda clearButton;
    public static final ComposableLambda doneButton;
    
    static {
        // Both lambdas are created once when the class loads. One wraps a ComposeScreen entry and
        // the other an OnboardingLambdas entry.
        clearButton = ComposableLambdaKt.composableLambdaInstance(521115571, false, ComposeScreen.ClearButton);
        // This doneButton is separate from DoneButtonLambda.doneButton, which wraps
        // ComposeScreen.DoneButton.
        doneButton = ComposableLambdaKt.composableLambdaInstance(-268983273, false, OnboardingLambdas.DoneButton);
    }
}
