// `scopes.ChildScope` = kotlinx.coroutines.internal.ScopeCoroutine (internal), in SwitchFunction2's copy of
// transitiveCoroutineParent. Stand-in: no job runs that kind.
package scopes;

public interface ChildScope {
}
