// Obfuscated androidx.compose.foundation.text names (package y): stand-ins for the internal LegacyTextFieldState (y.Y_2), TextLayoutResultProxy and TextDragObserver (y.i0_2).
package y

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/** `y.Y_2` stands for LegacyTextFieldState: d() = layoutResult, c() = layoutCoordinates. */
interface Y_2 {
    fun d(): TextLayoutResultProxy?
    fun c(): LayoutCoordinates?
}

/** Stands for TextLayoutResultProxy (internal): `a_3` = value. */
class TextLayoutResultProxy(@JvmField val a_3: TextLayoutResult)

/** `y.i0_2` stands for TextDragObserver (internal): c = onStart, a = onStop, onCancel, onDrag. */
interface i0_2 {
    fun c(startPoint: Offset)
    fun a()
    fun onCancel()
    fun onDrag(delta: Offset)
}

/** `coordinates.s(offset)` = screenToLocal, the offset packed as a Long (x high, y low). */
fun LayoutCoordinates.s(offset: Long): Offset =
    screenToLocal(Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())))
