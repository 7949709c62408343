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
        final ComposeScreen instance = ComposeScreen.ClearButton;
        clearButton = ComposableLambdaKt.composableLambdaInstance(521115571, false, instance);
        final OnboardingLambdas instance2 = OnboardingLambdas.DoneButton;
        doneButton = ComposableLambdaKt.composableLambdaInstance(-268983273, false, instance2);
    }
}
