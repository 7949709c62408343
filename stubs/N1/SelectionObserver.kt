// `N1.i_2` stands for TextFieldSelectionManager's mouse selection observer (internal): `f` its manager, `y(...)` updateSelection.
package N1

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue

abstract class i_2(@JvmField val f: SelectionManager) {
    /** updateSelection(value, currentPosition, isStartHandle, adjustment); adjustment is a SelectionAdjustment (internal) */
    abstract fun y(value: TextFieldValue, position: Offset, isStartHandle: Boolean, adjustment: Any)
}

/** Stands for TextFieldSelectionManager (internal): h() = enabled, j() = value, d = state, i = focusRequester,
 *  l = dragBeginPosition, q = previousRawDragOffset, f(show) = enterSelectionMode. */
abstract class SelectionManager {
    @JvmField var d: y.Y_2? = null
    @JvmField var i: FocusRequester? = null
    var l: Offset = Offset.Zero
    @JvmField var q: Int = -1

    abstract fun h(): Boolean
    abstract fun j(): TextFieldValue
    abstract fun f(showFloatingToolbar: Boolean)
}
