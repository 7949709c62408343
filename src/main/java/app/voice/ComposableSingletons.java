package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * All four instances are built once in the static initializer and shared by every caller that
     * reads these fields.
     */
    public static final ComposableLambda lambdaOne;
    public static final ComposableLambda lambdaTwo;
    public static final ComposableLambda lambdaThree;
    public static final ComposableLambda lambdaFour;

    static {
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1913383136, false, ComposeScreen.PanelContent);
        lambdaOne = lambda;
        ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-76544754, false, ComposeScreen.MenuButton);
        lambdaTwo = lambda2;
        ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1077771128, false, OnboardingLambdas.FindingAccountsPanel);
        lambdaThree = lambda3;
        ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-589579850, false, ComposeScreen.GoogleSignInButton);
        lambdaFour = lambda4;
    }
}
