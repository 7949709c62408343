/*
 * Exposes ComposeScreen.HideThisButton as a ComposableLambda in a static final field of an
 * abstract holder class.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HideThisButtonLambda {
    /**
     * Built once in the static initializer, so every user shares this one instance.
     */
    public static final ComposableLambda hideThisButton;

    static {
        hideThisButton = ComposableLambdaKt.composableLambdaInstance(1012456245, false, ComposeScreen.HideThisButton);
    }
}
