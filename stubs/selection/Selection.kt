// Stand-ins for androidx.compose.foundation.text.selection internals that DictationUtils' copies of mouseSelection and touchSelection use: ClicksCounter, SelectionAdjustment's companion, and the drag lambdas of mouseSelection/touchSelection.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package selection

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.ViewConfiguration

/** Stands for ClicksCounter (internal): the click sequence of mouseSelection. */
class ClicksCounter(@JvmField val viewConfiguration: ViewConfiguration) {
    /**
     * This stub holds only the count and the previous click. Unlike the real ClicksCounter, it has
     * no update method, so nothing in it advances clicks or resets them.
     */
    @JvmField var clicks: Int = 0
    @JvmField var prevClick: PointerInputChange? = null
}

/** SelectionAdjustment's companion: None, Word, Paragraph (SelectionAdjustment is internal: typed Any). */
object SelectionAdjustment {
    @JvmField val None: Any = androidx.compose.foundation.text.selection.SelectionAdjustment.None
    @JvmField val Word: Any = androidx.compose.foundation.text.selection.SelectionAdjustment.Word
    @JvmField val Paragraph: Any = androidx.compose.foundation.text.selection.SelectionAdjustment.Paragraph
}

/** mouseSelection's drag lambda: the observer's onDrag (enabled and non-empty text: updateSelection from the drag
 *  position), consuming the change when it was handled. */
class MouseSelectionOnDrag(val observer: MouseSelectionObserver, val adjustment: Any) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        val manager = observer.manager
        if (manager.enabled && manager.value.text.isNotEmpty()) {
            observer.updateSelection(manager.value, change.position, false, adjustment)
            change.consume()
        }
    }
}

/** touchSelection's drag lambda: observer.onDrag(positionChange), then consume. */
class TouchSelectionOnDrag(val observer: TextDragObserver) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        observer.onDrag(change.positionChange())
        change.consume()
    }
}
