package app.voice;

import lambdas.ComposableLambda;

public abstract class ComposeKeysF
{
    public static final ComposableLambda headerContent;
    public static final ComposableLambda key;
    public static final ComposableLambda footerContent;

    /** The close button's face: "✕". */
    public static final ComposableLambda buttonContent;
    
    static {
        final ComposeScreen instance = ComposeScreen.HeaderContent;
        headerContent = new ComposableLambda(422805155, instance, false);
        final OnboardingLambdas instance2 = OnboardingLambdas.ColumnContent;
        new ComposableLambda(73158206, instance2, false);
        final OnboardingLambdas instance3 = OnboardingLambdas.TipsPanel;
        key = new ComposableLambda(892543999, instance3, false);
        final OnboardingLambdas instance4 = OnboardingLambdas.FooterContent;
        footerContent = new ComposableLambda(1218798336, instance4, false);
        buttonContent = new ComposableLambda(1218798337, ComposeScreen.CloseButton, false);
    }
}
