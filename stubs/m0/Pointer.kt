// Obfuscated androidx.compose.ui.input.pointer names (package m0): AwaitPointerEventScope, PointerEvent, PointerInputChange, PointerEventPass, PointerEventKt, with their single-letter members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class)

package m0

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.platform.ViewConfiguration

/** `m0.z_2` = AwaitPointerEventScope (the scope of awaitPointerEventScope). */
typealias z_2 = AwaitPointerEventScope
/** `m0.h_2` = PointerEvent. */
typealias h_2 = PointerEvent
/** `m0.q_2` = PointerInputChange. */
typealias q_2 = PointerInputChange
/** `m0.i_2` = PointerEventPass (`m0.i_2.Main`). */
typealias i_2 = PointerEventPass

/** `m0.o_2` = PointerEventKt: a = changedToDownIgnoreConsumed, b = changedToUp, c = changedToUpIgnoreConsumed. */
object o_2 {
    @JvmStatic fun a(change: PointerInputChange): Boolean = change.changedToDownIgnoreConsumed()
    @JvmStatic fun b(change: PointerInputChange): Boolean = change.changedToUp()
    @JvmStatic fun c(change: PointerInputChange): Boolean = change.changedToUpIgnoreConsumed()
}

/** `scope.i`: the handler coroutine's outer pointer-input node, whose `v` is the current event; the scope itself
 *  answers both (`scope.i.v` = currentEvent). */
val AwaitPointerEventScope.i: AwaitPointerEventScope get() = this
/** `scope.v` = currentEvent */
val AwaitPointerEventScope.v: PointerEvent get() = currentEvent
/** `scope.e()` = viewConfiguration */
fun AwaitPointerEventScope.e(): ViewConfiguration = viewConfiguration

/** `scope.b(pass)` = awaitPointerEvent(pass) */
suspend fun AwaitPointerEventScope.b(pass: PointerEventPass): PointerEvent = awaitPointerEvent(pass)

/** `event.a` = changes */
val PointerEvent.a: List<PointerInputChange> get() = changes

/** `change.a` = id */
val PointerInputChange.a: PointerId get() = id
/** `change.a()` = consume() */
fun PointerInputChange.a() = consume()
/** `change.b` = uptimeMillis */
val PointerInputChange.b: Long get() = uptimeMillis
/** `change.c` = position */
val PointerInputChange.c: Offset get() = position
/** `change.i` = type, as its Int value (0 Unknown, 1 Touch, 2 Mouse, 3 Stylus, 4 Eraser) */
val PointerInputChange.i: Int get() = when (type) {
    PointerType.Touch -> 1
    PointerType.Mouse -> 2
    PointerType.Stylus -> 3
    PointerType.Eraser -> 4
    else -> 0
}
/** `change.k` = historical */
val PointerInputChange.k: List<HistoricalChange> get() = historical
/** `change.l` = originalEventPosition (internal; what VelocityTracker.addPointerInputChange feeds) */
val PointerInputChange.l: Offset get() = originalEventPosition

/** `sample.a` = uptimeMillis */
val HistoricalChange.a: Long get() = uptimeMillis
/** `sample.c` = originalEventPosition (internal) */
val HistoricalChange.c: Offset get() = originalEventPosition
