// Invented package app.results: androidx.activity.result.ActivityResultRegistry's internals as the copy of its per-key
// lifecycle observer (ScreenLifecycleObserver's non-zero kind) uses them. The registry's pendingResults, keyToCallback
// and parsedPendingResults are private and its unregister internal, CallbackAndContract is private, and the callback is
// called through `onResult`: stand-ins with those members only (no job runs that kind). StoredResult = ActivityResult.
package app.results

import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.contracts.ResultContract

abstract class ResultRegistry {
    abstract val pendingResults: Bundle
    abstract val callbacks: MutableMap<String, ResultEntry>
    abstract val parsedResults: MutableMap<String, Any?>
    abstract fun unregister(key: String)
}

class ResultEntry(val contract: ResultContract, val callback: ResultCallback)

fun interface ResultCallback {
    fun onResult(result: Any?)
}

typealias StoredResult = ActivityResult
