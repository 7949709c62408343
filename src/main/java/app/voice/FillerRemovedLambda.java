package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FillerRemovedLambda
{
    public static final ComposableLambda key;
    
    static {
        final ComposeScreen instance = ComposeScreen.FillerRemovedLabel;
        key = ComposableLambdaKt.composableLambdaInstance(-170015344, false, instance);
    }
}
