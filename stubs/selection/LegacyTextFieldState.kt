// Stand-ins for androidx.compose.foundation.text internals: LegacyTextFieldState, TextLayoutResultProxy and TextDragObserver.
package selection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/** Stands for LegacyTextFieldState (internal). */
interface LegacyTextFieldState {
    val layoutResult: TextLayoutResultProxy?
    val layoutCoordinates: LayoutCoordinates?
}

/** Stands for TextLayoutResultProxy (internal). */
class TextLayoutResultProxy(@JvmField val value: TextLayoutResult)

/** Stands for TextDragObserver (internal). */
interface TextDragObserver {
    /**
     * Only four of the real TextDragObserver's callbacks are here: this stub has no onDown or
     * onUp.
     */
    fun onStart(startPoint: Offset)
    fun onStop()
    fun onCancel()
    fun onDrag(delta: Offset)
}
