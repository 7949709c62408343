// Stand-ins for androidx.activity.compose internals: ActivityResultLauncherHolder and ManagedActivityResultLauncher (its constructor is internal).
package activityresult

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/** Stands for ActivityResultLauncherHolder (internal): the launcher registered by the DisposableEffect. */
class ActivityResultLauncherHolder {
    var launcher: ActivityResultLauncher<Any?>? = null

    fun launch(input: Any?, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options) ?: error("Launcher has not been initialized")
    }

    fun unregister() {
        launcher?.unregister() ?: error("Launcher has not been initialized")
    }
}

/** Stands for ManagedActivityResultLauncher (its constructor is internal, and the call passes no contract
 *  state): launches through the holder; the contract is the registered launcher's. */
class ManagedActivityResultLauncher(val holder: ActivityResultLauncherHolder) : ActivityResultLauncher<Any?>() {
    override fun launch(input: Any?, options: ActivityOptionsCompat?) = holder.launch(input, options)

    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
    }

    /**
     * Unlike the library class, which returns the contract in its state argument, this stub reads
     * the registered launcher's contract and throws when none is registered.
     */
    override val contract: ActivityResultContract<Any?, *>
        get() = holder.launcher?.contract ?: error("Launcher has not been initialized")
}
