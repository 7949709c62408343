// `flows.SafeCollector` = kotlinx.coroutines.flow.internal.SafeCollector (internal): its collectContext and the
// context's get(key) (`find`). Stand-in for SwitchFunction2's copy of checkContext; no job runs that kind.
package flows;

import contexts.ContextKey;
import contexts.CoroutineContextElement;

public abstract class SafeCollector {
    public Context collectContext;

    public interface Context {
        CoroutineContextElement find(ContextKey key);
    }
}
