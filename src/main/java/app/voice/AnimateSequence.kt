/*
 * Brings two Float animatables to 1 one after another, tweening them when collapsed and jumping
 * straight there when expanded.
 */
package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * The steps run in order, so the second starts only after the first finishes. Collapsed, this
 * takes 700 + 450 = 1150 ms; expanded, both snap at once.
 */
internal suspend fun animateSequence(expanded: Boolean, firstAnimatable: Animatable<Float, AnimationVector1D>, secondAnimatable: Animatable<Float, AnimationVector1D>) {
    if (!expanded) firstAnimatable.animateTo(1f, tween(700)) else firstAnimatable.snapTo(1f)
    // Unless the calling coroutine is cancelled, both animatables end at 1f whichever branch ran.
    if (expanded) secondAnimatable.snapTo(1f) else secondAnimatable.animateTo(1f, tween(450))
}
