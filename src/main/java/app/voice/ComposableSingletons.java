/*
 * Holds four composable lambdas, each built once when the class is first initialized, so every
 * read of a field returns the same instance.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda panelContent;
    public static final ComposableLambda menuButton;
    public static final ComposableLambda findingAccountsPanel;
    public static final ComposableLambda googleSignInButton;

    static {
        // Each call passes a fixed integer key, false as the tracked flag, and the block to wrap
        // from ComposeScreen or OnboardingLambdas.
        panelContent = ComposableLambdaKt.composableLambdaInstance(1913383136, false, ComposeScreen.PanelContent);
        menuButton = ComposableLambdaKt.composableLambdaInstance(-76544754, false, ComposeScreen.MenuButton);
        findingAccountsPanel = ComposableLambdaKt.composableLambdaInstance(-1077771128, false, OnboardingLambdas.FindingAccountsPanel);
        googleSignInButton = ComposableLambdaKt.composableLambdaInstance(-589579850, false, ComposeScreen.GoogleSignInButton);
    }
}
