// `jobs.CoroutineJobKey.KEY` = kotlinx.coroutines.Job.Key (the job element's context key).
package jobs;

public final class CoroutineJobKey {
    private CoroutineJobKey() {}

    public static final Object KEY = kotlinx.coroutines.Job.Key;
}
