// Obfuscated androidx.compose.animation.core names: `m.B_2` = EasingKt's easings, `m.c_2` = Animatable (+ its single-letter members).
package m

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

/** `m.B_2` = EasingKt. Only a, b, c occur in the app, so one of the four easings was shrunk away: a = FastOutSlowInEasing
 *  (first field), c = LinearEasing (the app's endlessly restarted sine phase and 17 s drift), b = LinearOutSlowInEasing
 *  (or FastOutLinearInEasing: only used on a keyframe hold, where it does not show). */
object B_2 {
    @JvmField val a: Easing = FastOutSlowInEasing
    @JvmField val b: Easing = LinearOutSlowInEasing
    @JvmField val c: Easing = LinearEasing
}

/** `m.c_2` = androidx.compose.animation.core.Animatable. */
typealias c_2 = Animatable<*, *>

/** `anim.c()` = Animatable.value (getValue). */
fun Animatable<*, *>.c(): Any? = value

/** `anim.d(target)` = Animatable.snapTo (suspend) */
@Suppress("UNCHECKED_CAST")
suspend fun Animatable<*, *>.d(targetValue: Any?) = (this as Animatable<Any?, *>).snapTo(targetValue)

/** `m.c_2.b(anim, target, spec)` = Animatable.animateTo(target, spec) */
@Suppress("UNCHECKED_CAST")
suspend fun b(anim: Animatable<*, *>, targetValue: Any?, animationSpec: AnimationSpec<*>) =
    (anim as Animatable<Any?, *>).animateTo(targetValue, animationSpec as AnimationSpec<Any?>)

/** `m.d_2.m(stiffness, visibilityThreshold, mask)` = AnimationSpecKt.spring$default with dampingRatio defaulted
 *  (mask 4 = visibilityThreshold defaulted; the constant dampingRatio was folded away: DampingRatioNoBouncy). */
object d_2 {
    @JvmStatic
    fun m(stiffness: Float, visibilityThreshold: Any?, mask: Int): SpringSpec<Any?> =
        spring(Spring.DampingRatioNoBouncy, stiffness, if (mask and 4 != 0) null else visibilityThreshold)
}
