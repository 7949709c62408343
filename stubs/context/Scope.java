// `context.Scope` = kotlin.coroutines.CoroutineContext.Element in DispatchFunction's copies of kotlinx.coroutines'
// context folds (kinds 17-23: plus, hasCopyableElements, SafeCollector's size count, ThreadContext's countAll,
// findOne, updateState). Stand-in: no job runs those kinds.
package context;

public interface Scope {
}
