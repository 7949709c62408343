package app.voice;

import lambdas.ComposableLambda;

public abstract class ComposeKeysC
{
    public static final ComposableLambda clearButton;
    public static final ComposableLambda key;
    
    static {
        // Both lambdas are created once when the class loads. One wraps a ComposeScreen entry and
        // the other an OnboardingLambdas entry.
        final ComposeScreen instance = ComposeScreen.ClearButton;
        clearButton = new ComposableLambda(521115571, instance, false);
        final OnboardingLambdas instance2 = OnboardingLambdas.DoneButton;
        key = new ComposableLambda(-268983273, instance2, false);
    }
}
