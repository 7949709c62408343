// Stand-ins for androidx.activity.result.ActivityResultRegistry's internals as the copy of its per-key lifecycle
// observer (ScreenLifecycleObserver's non-zero kind) uses them: the registry's pendingResults, keyToCallback and
// parsedPendingResults are private, its unregister internal, and CallbackAndContract is a private class. The callback
// and the contract are the real ActivityResultCallback and ActivityResultContract. Only those members; no job runs
// that kind.
package activityresult

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

/** Stands for ActivityResultRegistry's private state and its internal unregister. */
abstract class ActivityResultRegistry {
    abstract val pendingResults: Bundle
    abstract val keyToCallback: MutableMap<String, CallbackAndContract>
    abstract val parsedPendingResults: MutableMap<String, Any?>
    /**
     * Abstract here, whereas the library's unregister itself drops the key's callback and any
     * pending results.
     */
    abstract fun unregister(key: String)
}

/** Stands for ActivityResultRegistry.CallbackAndContract (private), its type arguments erased. */
class CallbackAndContract(val callback: ActivityResultCallback<*>, val contract: ActivityResultContract<*, *>)
