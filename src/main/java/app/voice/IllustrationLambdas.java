/*
 * Holds two composable lambdas, wrapping OnboardingLambdas.CardBodyContent and
 * OnboardingLambdas.IllustrationPanel, for callers to reuse. Each is created with tracked set to
 * false and a fixed key.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class IllustrationLambdas {
    /**
     * Both instances are built once in the static initializer and shared.
     */
    public static final ComposableLambda cardBodyContent;
    public static final ComposableLambda illustrationPanel;

    static {
        cardBodyContent = ComposableLambdaKt.composableLambdaInstance(1837454895, false, OnboardingLambdas.CardBodyContent);
        illustrationPanel = ComposableLambdaKt.composableLambdaInstance(-155163394, false, OnboardingLambdas.IllustrationPanel);
    }
}
