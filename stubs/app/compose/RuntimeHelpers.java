// `app.compose.RuntimeHelpers` = Compose runtime helpers in composer-threaded form: Updater.set (set), mutableStateOf (mutableStateOf), LaunchedEffect (launchedEffect).
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function2;

public final class RuntimeHelpers {
    private RuntimeHelpers() {}

    /** set(setter, composer, value) = Updater.set(composer, value, setter) (inline in Compose) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void set(Function2 setter, Composer composer, Object value) {
        runtime.ComposeRuntime.applyValue(setter, composer, value);
    }

    /** mutableStateOf(value, policy) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static MutableState<Object> mutableStateOf(Object value, SnapshotMutationPolicy policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    /** launchedEffect(block, composer, key) = LaunchedEffect(key, block) with $changed 0 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void launchedEffect(Function2 block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }
}
