package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FillerRemovedLambda
{
    public static final ComposableLambda fillerRemovedLabel;
    
    static {
        final ComposeScreen instance = ComposeScreen.FillerRemovedLabel;
        fillerRemovedLabel = ComposableLambdaKt.composableLambdaInstance(-170015344, false, instance);
    }
}
