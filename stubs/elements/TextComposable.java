// `elements.TextComposable` = kotlinx.coroutines.ThreadContextElement in DispatchFunction's copies of ThreadContext's
// countAll / findOne folds (kinds 21, 22). Stand-in: no job runs those kinds.
package elements;

public interface TextComposable {
}
