// `coroutine.S(state)` = JobSupport.makeCompletingOnce (internal; the JVM method is public, and javac does not enforce Kotlin's internal).
package U2;

@SuppressWarnings("deprecation")
public final class ScopeCoroutines {
    private ScopeCoroutines() {}

    public static Object S(kotlinx.coroutines.Job coroutine, Object proposedUpdate) {
        return ((kotlinx.coroutines.JobSupport) coroutine).makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }
}
