// `ThreadState` stands for kotlinx.coroutines.internal.ThreadState (private to ThreadContext.kt), the accumulator of
// ThreadContext's updateState fold, as DispatchFunction's copy of that fold casts to it (its last kind; no job runs it).
package coroutines;

/**
 * Empty here; in kotlinx.coroutines ThreadState is a private class that saves and restores
 * thread-context values.
 */
public interface ThreadState {
}
