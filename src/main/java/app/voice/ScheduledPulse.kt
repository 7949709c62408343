/*
 * Resets micScale to 1: instantly when forever is true, otherwise after a 900 ms wait through a
 * stiffness-300 spring.
 */
package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring

import kotlinx.coroutines.delay

private suspend fun scheduledPulse(
    forever: Boolean,
    micScale: Animatable<Float, *>,
) {
    if (forever) {
        micScale.snapTo(1f)
    } else {
        delay(900)
        micScale.animateTo(1f, spring(stiffness = 300f))
    }
}
