// `wrappers.Wrapper` = kotlinx.coroutines.internal.ThreadState (private), the accumulator of ThreadContext's
// updateState fold (DispatchFunction's last kind). Stand-in: no job runs it.
package wrappers;

public interface Wrapper {
}
