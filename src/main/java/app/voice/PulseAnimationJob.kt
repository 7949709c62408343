/*
 * A coroutine block that waits for an optional delay and then animates an Animatable toward 1 over
 * 450ms.
 */
package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits [delayMillis], then animates to 1; a non-positive delay animates at once. */
internal class PulseAnimationJob(private val delayMillis: Long, private val animatable: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (delayMillis > 0) delay(delayMillis)
    // animateTo suspends until the tween finishes and starts from whatever value the Animatable
    // holds now.
    animatable.animateTo(targetValue = 1f, animationSpec = tween(450), block = null)
  }
}
