/*
 * Lets a DisposableEffect undo its addObserver. Compose calls dispose when the effect leaves the
 * composition or restarts for new keys, and from then on the observer gets no events from owner.
 */
package app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * What a lifecycle effect returns: leaving the composition takes [observer] off [owner]'s
 * lifecycle. [kind] only tells the effects apart.
 */
class ObserverDisposable(
    private val owner: LifecycleOwner,
    @Suppress("unused") private val kind: Int,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
