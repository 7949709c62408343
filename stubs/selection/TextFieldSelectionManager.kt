// Stand-ins for androidx.compose.foundation.text.selection.TextFieldSelectionManager (internal) and its mouse selection observer, as DictationUtils' copy of mouseSelection reads them.
package selection

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue

/** Stands for TextFieldSelectionManager's mouseSelectionObserver (internal): `manager` is the manager it belongs to. */
abstract class MouseSelectionObserver(@JvmField val manager: TextFieldSelectionManager) {
    /** TextFieldSelectionManager.updateSelection(value, currentPosition, isStartHandle, adjustment); adjustment is a
     *  SelectionAdjustment (internal) */
    abstract fun updateSelection(value: TextFieldValue, position: Offset, isStartHandle: Boolean, adjustment: Any)
}

/** Stands for TextFieldSelectionManager (internal). */
abstract class TextFieldSelectionManager {
    @JvmField var state: LegacyTextFieldState? = null
    @JvmField var focusRequester: FocusRequester? = null
    var dragBeginPosition: Offset = Offset.Zero
    @JvmField var previousRawDragOffset: Int = -1

    /**
     * Here enabled and value are abstract and read-only, while TextFieldSelectionManager keeps
     * both as settable state.
     */
    abstract val enabled: Boolean
    abstract val value: TextFieldValue
    abstract fun enterSelectionMode(showFloatingToolbar: Boolean)
}
