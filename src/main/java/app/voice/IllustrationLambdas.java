package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class IllustrationLambdas {
    /**
     * Both instances are built once in the static initializer and shared.
     */
    public static final ComposableLambda lambdaOne;
    public static final ComposableLambda lambdaTwo;

    /** The placeholder card the illustration panel shows (lambdaOne). */
    public static final ComposableLambda panelContent;

    static {
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1837454895, false, OnboardingLambdas.CardBodyContent);
        lambdaOne = lambda;
        ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-155163394, false, OnboardingLambdas.IllustrationPanel);
        lambdaTwo = lambda2;
        panelContent = lambdaOne;
    }
}
