// `runtime.DisposableResult` = androidx.compose.runtime.DisposableEffectResult (dispose()); an implementer is a real
// DisposableEffectResult.
package runtime;

public interface DisposableResult extends androidx.compose.runtime.DisposableEffectResult {
}
