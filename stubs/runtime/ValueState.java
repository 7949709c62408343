// `runtime.ValueState` = androidx.compose.runtime.State (an interface of that name over the real one, so implementers are real States).
package runtime;

public interface ValueState<T> extends androidx.compose.runtime.State<T> {
}
