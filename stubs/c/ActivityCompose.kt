// Obfuscated androidx.activity.compose names (package c): LocalActivityResultRegistryOwner (c.g_2.a), and stand-ins for ActivityResultLauncherHolder (c.a_2) and ManagedActivityResultLauncher (c.i_2).
package c

import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/** `c.g_2.a` = LocalActivityResultRegistryOwner. */
object g_2 {
    @JvmField val a = LocalActivityResultRegistryOwner
}

/** `c.a_2()` stands for ActivityResultLauncherHolder (internal): the launcher registered by the DisposableEffect. */
class a_2 {
    var launcher: ActivityResultLauncher<Any?>? = null

    fun launch(input: Any?, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options) ?: error("Launcher has not been initialized")
    }

    fun unregister() {
        launcher?.unregister() ?: error("Launcher has not been initialized")
    }
}

/** `c.i_2(holder)` stands for ManagedActivityResultLauncher (its constructor is internal, and the decompiled call lost
 *  the contract state): launches through the holder; the contract is the registered launcher's. */
class i_2(val holder: a_2) : ActivityResultLauncher<Any?>() {
    override fun launch(input: Any?, options: ActivityOptionsCompat?) = holder.launch(input, options)

    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
    }

    override val contract: ActivityResultContract<Any?, *>
        get() = holder.launcher?.contract ?: error("Launcher has not been initialized")
}
