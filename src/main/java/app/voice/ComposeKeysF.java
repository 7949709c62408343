package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeKeysF
{
    public static final ComposableLambda headerContent;
    public static final ComposableLambda key;
    public static final ComposableLambda footerContent;

    /** The close button's face: "✕". */
    public static final ComposableLambda buttonContent;
    
    static {
        final ComposeScreen instance = ComposeScreen.OnboardingPanelContent;
        headerContent = ComposableLambdaKt.composableLambdaInstance(422805155, false, instance);
        final OnboardingLambdas instance2 = OnboardingLambdas.ColumnContent;
        ComposableLambdaKt.composableLambdaInstance(73158206, false, instance2);
        final OnboardingLambdas instance3 = OnboardingLambdas.TipsPanel;
        key = ComposableLambdaKt.composableLambdaInstance(892543999, false, instance3);
        final OnboardingLambdas instance4 = OnboardingLambdas.FooterContent;
        footerContent = ComposableLambdaKt.composableLambdaInstance(1218798336, false, instance4);
        buttonContent = ComposableLambdaKt.composableLambdaInstance(1218798337, false, ComposeScreen.CloseButton);
    }
}
