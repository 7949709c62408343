// `scopes.DefaultDispatcher.instance` = kotlinx.coroutines.scheduling.DefaultScheduler.INSTANCE (internal object behind Dispatchers.Default; Java reaches it).
package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DefaultDispatcher {
    private DefaultDispatcher() {}

    public static final CoroutineContext instance = DefaultScheduler.INSTANCE;
}
