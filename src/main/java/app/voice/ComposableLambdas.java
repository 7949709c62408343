package app.voice;

public abstract class ComposableLambdas {
    /**
     * Both instances are built once in the static initializer and shared.
     */
    public static final P.a_2 lambdaOne;
    public static final P.a_2 lambdaTwo;

    /** The placeholder card the illustration panel shows (lambdaOne). */
    public static final P.a_2 panelContent;

    static {
        P.a_2 lambda = new P.a_2(1837454895, OnboardingLambdas.CardBodyContent, false);
        lambdaOne = lambda;
        P.a_2 lambda2 = new P.a_2(-155163394, OnboardingLambdas.IllustrationPanel, false);
        lambdaTwo = lambda2;
        panelContent = lambdaOne;
    }
}
