// Obfuscated androidx.compose.foundation.gestures names (package p): DragGestureDetectorKt (p.C_2), ScrollableState (p.u0), the scrollBy lambda (p.b0_2).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package p

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/** `p.C_2` = DragGestureDetectorKt: a = mouseToTouchSlopRatio (internal), b = awaitLongPressOrCancellation,
 *  c = drag. The copy passes the scope as a parameter, so the restricted-suspension check is suppressed here. */
@Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
object C_2 {
    @JvmField val a: Float = androidx.compose.foundation.gestures.mouseToTouchSlopRatio

    suspend fun b(scope: AwaitPointerEventScope, pointerId: PointerId): PointerInputChange? =
        scope.awaitLongPressOrCancellation(pointerId)

    suspend fun c(scope: AwaitPointerEventScope, pointerId: PointerId, onDrag: (PointerInputChange) -> Unit): Boolean =
        scope.drag(pointerId, onDrag)
}

/** `p.u0` = ScrollableState. */
typealias u0 = ScrollableState

/** `state.c(priority, block)` = ScrollableState.scroll */
suspend fun ScrollableState.c(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) = scroll(priority, block)

/** `p.b0_2(consumed, value, completion)` = ScrollExtensionsKt.scrollBy's scroll block: `consumed = scrollBy(value)`. */
@Suppress("UNUSED_PARAMETER")
fun b0_2(consumed: Ref.FloatRef, value: Float, completion: Any?): suspend ScrollScope.() -> Unit = {
    consumed.element = scrollBy(value)
}
