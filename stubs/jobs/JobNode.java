// `jobs.JobNode` = kotlinx.coroutines.ChildHandle (getParent), read through JobSupport's parent handle in
// SwitchFunction2's copy of transitiveCoroutineParent. Stand-in: no job runs that kind.
package jobs;

import kotlinx.coroutines.Job;

public interface JobNode {
    Job getParent();
}
