// Obfuscated androidx.compose.foundation.text.selection names (package C): ClicksCounter (internal, stand-in), SelectionAdjustment's companion, the drag lambdas of mouseSelection/touchSelection.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package C

import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.ViewConfiguration

/** `C.l_2` stands for ClicksCounter (internal): c = viewConfiguration, b = clicks, d = prevClick. */
class l_2(@JvmField val c: ViewConfiguration) {
    @JvmField var b: Int = 0
    @JvmField var d: PointerInputChange? = null
}

/** `C.r_2` = SelectionAdjustment.Companion: d = None, e = Word, f = Paragraph (SelectionAdjustment is internal: typed Any). */
object r_2 {
    @JvmField val d: Any = SelectionAdjustment.None
    @JvmField val e: Any = SelectionAdjustment.Word
    @JvmField val f: Any = SelectionAdjustment.Paragraph
}

/** `C.w_2(observer, kind, adjustment)` = mouseSelection's drag lambda: the observer's onDrag (enabled and non-empty
 *  text: updateSelection from the drag position), consuming the change when it was handled. */
class w_2(val observer: N1.i_2, val kind: Int, val adjustment: Any) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        val manager = observer.f
        if (manager.h() && manager.j().text.isNotEmpty()) {
            observer.y(manager.j(), change.position, false, adjustment)
            change.consume()
        }
    }
}

/** `C.A_2(observer, kind)` = touchSelection's drag lambda: observer.onDrag(positionChange), then consume. */
class A_2(val observer: y.i0_2, val kind: Int) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        observer.onDrag(change.positionChange())
        change.consume()
    }
}
