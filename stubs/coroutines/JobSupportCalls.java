// JobSupport.makeCompletingOnce (internal; the JVM method is public, and javac does not enforce Kotlin's internal).
package coroutines;

@SuppressWarnings("deprecation")
public final class JobSupportCalls {
    private JobSupportCalls() {}

    public static Object makeCompletingOnce(kotlinx.coroutines.Job coroutine, Object proposedUpdate) {
        return ((kotlinx.coroutines.JobSupport) coroutine).makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }
}
