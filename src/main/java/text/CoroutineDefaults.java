package text;

import dispatch.CoroutineContext;

import jobs.Dispatch;

import scheduling.BackgroundDispatcher;

import scopes.DefaultDispatcher;

public abstract class CoroutineDefaults
{
    /**
     * Always DefaultDispatcher.instance, set once when the class initialises.
     */
    public static final CoroutineContext defaultContext;
    
    static {
        final BackgroundDispatcher background = Dispatch.defaultDispatcher;
        defaultContext = DefaultDispatcher.instance;
    }
}
