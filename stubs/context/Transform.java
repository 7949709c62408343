// `context.Transform` = kotlin.coroutines.CoroutineContext as the accumulator of a fold; `transform(element)` =
// CoroutineContext.plus(element). Stand-in for DispatchFunction's copied fold bodies (kinds 17, 18; no job runs them).
package context;

public interface Transform {
    Object transform(Scope element);
}
