// rememberLauncherForActivityResult's DisposableEffect (androidx.activity.compose): register under the key, unregister on dispose.
package activityresult

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class RegisterLauncherEffect(
    val holder: ActivityResultLauncherHolder,
    val registry: ActivityResultRegistry,
    val key: String,
    val contract: ActivityResultContract<Any?, Any?>,
    val currentOnResult: State<(Any?) -> Unit>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        holder.launcher = registry.register(key, contract) { currentOnResult.value(it) }
        return scope.onDispose { holder.unregister() }
    }
}
