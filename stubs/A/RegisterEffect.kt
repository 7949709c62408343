// `A.a_2(holder, registry, key, contract, currentOnResult, kind)` = rememberLauncherForActivityResult's DisposableEffect (androidx.activity.compose): register under the key, unregister on dispose.
package A

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class a_2(
    val holder: c.a_2,
    val registry: ActivityResultRegistry,
    val key: String,
    val contract: ActivityResultContract<Any?, Any?>,
    val currentOnResult: State<(Any?) -> Unit>,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        holder.launcher = registry.register(key, contract) { currentOnResult.value(it) }
        return scope.onDispose { holder.unregister() }
    }
}
