// `jobs.ActiveJobs.registry` = JobSupport's _parentHandle field updater (`registry.get(job)` = job.parentHandle), in
// SwitchFunction2's copy of transitiveCoroutineParent. Stand-in: no job runs that kind.
package jobs;

import java.util.Collections;
import java.util.Map;

public final class ActiveJobs {
    private ActiveJobs() {}

    public static final Map<Object, Object> registry = Collections.emptyMap();
}
