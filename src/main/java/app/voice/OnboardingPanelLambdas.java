/*
 * Creates composable lambdas once, in the static initializer, each untracked and given its own
 * fixed key. headerContent and buttonContent wrap ComposeScreen members, while tipsPanel and
 * footerContent wrap OnboardingLambdas members. Callers share these four instances, so their
 * content is not rebuilt per screen.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OnboardingPanelLambdas
{
    public static final ComposableLambda headerContent;
    public static final ComposableLambda tipsPanel;
    public static final ComposableLambda footerContent;

    /** The close button's face: "✕". */
    public static final ComposableLambda buttonContent;
    
    static {
        headerContent = ComposableLambdaKt.composableLambdaInstance(422805155, false, ComposeScreen.OnboardingPanelContent);
        ComposableLambdaKt.composableLambdaInstance(73158206, false, OnboardingLambdas.EmptyColumn);
        tipsPanel = ComposableLambdaKt.composableLambdaInstance(892543999, false, OnboardingLambdas.TipsPanel);
        footerContent = ComposableLambdaKt.composableLambdaInstance(1218798336, false, OnboardingLambdas.DoneButton);
        buttonContent = ComposableLambdaKt.composableLambdaInstance(1218798337, false, ComposeScreen.CloseButton);
    }
}
