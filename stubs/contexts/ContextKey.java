// `contexts.ContextKey` = kotlin.coroutines.CoroutineContext.Key, in SwitchFunction2's copy of SafeCollector's
// checkContext fold. Stand-in: no job runs that kind.
package contexts;

public interface ContextKey {
}
