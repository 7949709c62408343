// `jobs.Dispatch.defaultDispatcher` = kotlinx.coroutines.Dispatchers.Default (the class-init read the copy makes).
package jobs;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class Dispatch {
    private Dispatch() {}

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
}
