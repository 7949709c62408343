package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * All four instances are built once in the static initializer and shared by every caller that
     * reads these fields.
     */
    public static final ComposableLambda panelContent;
    public static final ComposableLambda menuButton;
    public static final ComposableLambda findingAccountsPanel;
    public static final ComposableLambda googleSignInButton;

    static {
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1913383136, false, ComposeScreen.PanelContent);
        panelContent = lambda;
        ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-76544754, false, ComposeScreen.MenuButton);
        menuButton = lambda2;
        ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1077771128, false, OnboardingLambdas.FindingAccountsPanel);
        findingAccountsPanel = lambda3;
        ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-589579850, false, ComposeScreen.GoogleSignInButton);
        googleSignInButton = lambda4;
    }
}
