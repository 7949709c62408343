/*
 * Holds one shared ComposableLambda for ComposeScreen.FillerRemovedLabel, built once in the static
 * initializer and kept in a static final field.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FillerRemovedLambda
{
    public static final ComposableLambda fillerRemovedLabel;
    
    static {
        fillerRemovedLabel = ComposableLambdaKt.composableLambdaInstance(-170015344, false, ComposeScreen.FillerRemovedLabel);
    }
}
