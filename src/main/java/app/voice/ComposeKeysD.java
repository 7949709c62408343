package app.voice;

import lambdas.ComposableLambda;

public abstract class ComposeKeysD
{
    public static final ComposableLambda key;
    
    static {
        final ComposeScreen instance = ComposeScreen.FillerRemovedLabel;
        key = new ComposableLambda(-170015344, instance, false);
    }
}
