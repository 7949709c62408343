package text;

import kotlin.coroutines.CoroutineContext;

import jobs.Dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

import scopes.DefaultDispatcher;

public abstract class CoroutineDefaults
{
    /**
     * Always DefaultDispatcher.instance, set once when the class initialises.
     */
    public static final CoroutineContext defaultContext;
    
    static {
        final CoroutineDispatcher background = Dispatch.defaultDispatcher;
        defaultContext = DefaultDispatcher.instance;
    }
}
