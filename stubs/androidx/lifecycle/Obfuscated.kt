// Obfuscated androidx.lifecycle names, placed in the real package: `W_2.g(owner)` = LifecycleOwnerKt.getLifecycleScope (owner.lifecycleScope); u_2 / w_2 / n_2 = LifecycleEventObserver / LifecycleOwner / Lifecycle.Event for Kotlin callers.
package androidx.lifecycle

object W_2 {
    @JvmStatic fun g(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
