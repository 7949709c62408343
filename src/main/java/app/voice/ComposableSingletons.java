package app.voice;

public abstract class ComposableSingletons {
    /**
     * All four instances are built once in the static initializer and shared by every caller that
     * reads these fields.
     */
    public static final P.a_2 lambdaOne;
    public static final P.a_2 lambdaTwo;
    public static final P.a_2 lambdaThree;
    public static final P.a_2 lambdaFour;

    static {
        P.a_2 lambda = new P.a_2(1913383136, ComposeScreen.PanelContent, false);
        lambdaOne = lambda;
        P.a_2 lambda2 = new P.a_2(-76544754, ComposeScreen.MenuButton, false);
        lambdaTwo = lambda2;
        P.a_2 lambda3 = new P.a_2(-1077771128, OnboardingLambdas.FindingAccountsPanel, false);
        lambdaThree = lambda3;
        P.a_2 lambda4 = new P.a_2(-589579850, ComposeScreen.GoogleSignInButton, false);
        lambdaFour = lambda4;
    }
}
