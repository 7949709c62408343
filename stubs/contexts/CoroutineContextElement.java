// `contexts.CoroutineContextElement` = kotlin.coroutines.CoroutineContext.Element (getKey), in SwitchFunction2's copy
// of SafeCollector's checkContext fold. Stand-in: no job runs that kind.
package contexts;

public interface CoroutineContextElement {
    ContextKey getKey();
}
