package app.voice;

import lambdas.ComposableLambda;

public abstract class ComposeKeysA
{
    /**
     * Built once when the class loads and shared by every user of key.
     */
    public static final ComposableLambda key;
    
    static {
        final ComposeScreen instance = ComposeScreen.DoneButton;
        key = new ComposableLambda(1419291773, instance, false);
    }
}
