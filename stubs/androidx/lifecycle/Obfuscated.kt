// Obfuscated androidx.lifecycle name, placed in the real package, still used by ResumeObserver.java:
// `W_2.g(owner)` = LifecycleOwnerKt.getLifecycleScope (owner.lifecycleScope).
package androidx.lifecycle

object W_2 {
    @JvmStatic fun g(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
