/*
 * Drives a flicker on a float Animatable. When reverse is false it snaps the value to 1 and
 * returns at once. Otherwise it loops forever, dipping to 0.08 and back after random pauses.
 */
package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PulseAnimationLoop(
    val reverse: Boolean,
    val animatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        if (!reverse) {
            animatable.snapTo(1.0F)
            return
        }
        // Dims briefly after a random pause, sometimes with an extra quick dip
        while (true) {
            // The pause is drawn from an inclusive range, so it is anywhere from 2.2 to 6 seconds.
            delay((2200..6000).random().toLong())
            animatable.animateTo(0.08F, tween(90))
            animatable.animateTo(1.0F, tween(120))
            // (0..3).random() == 0 gives a one-in-four chance of a second, quicker dip 150 ms
            // after the first.
            if ((0..3).random() == 0) {
                delay(150L)
                animatable.animateTo(0.08F, tween(80))
                animatable.animateTo(1.0F, tween(110))
            }
        }
    }
}
