// Kinds 4 to 8 are kotlinx.serialization lambda bodies on its internal classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

// One class for several one-argument lambdas; kind picks the body and captured holds its captured value.
class SwitchLambda(@JvmField val kind: Int, @JvmField val captured: Any?) : (Any?) -> Any? {

    // Cancellation handler: only the lock is kept, the owner argument is not used.
    constructor(lock: Mutex, owner: Any) : this(3, lock)

    /**
     * The argument is cast to a type that depends on kind, so a mismatched argument throws
     * ClassCastException. Kinds 0 to 3, 5 and 7 return Unit, kinds 4 and 6 return a string, and
     * every other kind returns captured.
     */
    override fun invoke(scope: Any?): Any? = when (kind) {
        0 -> run {
            val scope = scope as DrawScope
            val progress = captured as State<Float>
            // The first glow drifts with progress: at 0 its center is (0.86w, 0.10h), and at 1 it
            // is (0.78w, 0.15h). It fades from 30% alpha to transparent over a radius of 0.72 of
            // the smaller side.
            val orbCenter = Offset((0.86f - progress.value * 0.08f) * scope.size.width, (progress.value * 0.05f + 0.1f) * scope.size.height)

            scope.drawCircle(brush = Brush.radialGradient(listOf(ApprovalColors.haloStrong.copy(alpha = 0.3f), ApprovalColors.haloStrong.copy(alpha = 0.0f)), orbCenter,
                scope.size.minDimension * 0.72f), radius = scope.size.minDimension * 0.72f, center = orbCenter)

            // The second glow moves the opposite way: at 0 it is centered at (0.28w, 0.88h), and
            // at 1 at (0.18w, 0.84h). It uses 26% alpha and a radius of 0.66 of the smaller side.
            val haloCenter = Offset(((1.0f - progress.value) * 0.1f + 0.18f) * scope.size.width, (0.88f - progress.value * 0.04f) * scope.size.height)

            scope.drawCircle(brush = Brush.radialGradient(listOf(ApprovalColors.haloMid.copy(alpha = 0.26f), ApprovalColors.haloMid.copy(alpha = 0.0f)), haloCenter,
                scope.size.minDimension * 0.66f), radius = scope.size.minDimension * 0.66f, center = haloCenter)

            Unit
        }
        1 -> run {
            val scope = scope as GraphicsLayerScope
            val animatable = captured as Animatable<Float, AnimationVector1D>
            scope.alpha = animatable.value
            // Value 0 means invisible and shifted down 10dp in pixels, and value 1 means opaque at
            // rest. For example, at density 2 and value 0.5 the layer sits 10px lower at half
            // alpha.
            scope.translationY = scope.density * 10 * (1f - animatable.value)
            Unit
        }
        2 -> run {
            val action = captured as () -> Unit
            action()
            Unit
        }
        3 -> run {
            val lock = captured as Mutex
            // Passing null as the owner releases the lock without an owner check.
            lock.unlock(null)
            Unit
        }
        // Describes one element as "name: serialName", so index 0 named "id" with an Int
        // descriptor gives "id: kotlin.Int".
        4 -> (captured as SerialDescriptorImpl).let { it.getElementName(scope as Int) + ": " + it.getElementDescriptor(scope).serialName }
        // Copies the object serializer's descriptor annotations onto the descriptor being built.
        5 -> (scope as ClassSerialDescriptorBuilder).run { annotations = (captured as ObjectSerializer<*>).descriptor.annotations }
        6 -> (captured as PluginGeneratedSerialDescriptor).let { it.getElementName(scope as Int) + ": " + it.getElementDescriptor(scope).serialName }
        // Declares three elements whose names and descriptors mirror indices 0, 1 and 2 of the
        // triple's descriptor.
        7 -> (captured as TripleSerializer<*, *, *>).descriptor.let { d -> (scope as ClassSerialDescriptorBuilder).run { for (i in 0..2) element(d.getElementName(i), d.getElementDescriptor(i)) } }
        else -> captured as KSerializer<*>
    }

}
