// Library composables and types the app.voice copies name without a package (renamed, composer-threaded forms): ApprovalText = material3 Text, Spacer(composer, m) = Spacer(m), Box(m, composer, changed) = Box(m), ComposeState = MutableState.
package app.voice

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** `ApprovalText(text, modifier, color, ..., style, composer, changed, changed1, default)` = material3 Text (E.l0_2.a). */
fun ApprovalText(
    text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long,
    textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, style: TextStyle?, v: Composer, changed: Int, changed1: Int, default: Int,
) = E.l0_2.a(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
    minLines, style, v, changed, changed1, default)

/** `Spacer(composer, modifier)` = foundation Spacer(modifier) */
fun Spacer(v: Composer, modifier: Modifier) = s.c_2.a(v, modifier)

/** `Box(modifier, composer, changed)` = foundation Box(modifier) */
fun Box(modifier: Modifier, v: Composer, changed: Int) = app.layout.Boxes.box(modifier, v, changed)

/** `ComposeState<T>` = MutableState<T> */
typealias ComposeState<T> = MutableState<T>

/** `ScaffoldFrame(modifier, shape, color, tonalElevation, border, content)` = material3 Surface */
@Composable
fun ScaffoldFrame(
    modifier: Modifier, shape: Shape, color: Color, tonalElevation: Dp, border: BorderStroke?, content: @Composable () -> Unit,
) = Surface(modifier = modifier, shape = shape, color = color, tonalElevation = tonalElevation, border = border, content = content)

/** `Composer` (unimported in some app.voice files) = androidx.compose.runtime.Composer. */
typealias Composer = androidx.compose.runtime.Composer

/** `PanelScope` as a type = ColumnScope (the receiver a Column hands its content). */
typealias PanelScope = androidx.compose.foundation.layout.ColumnScope

/** `NoWhenBranchException` = kotlin.NoWhenBranchMatchedException (thrown by a compiled `when` with no matching branch). */
typealias NoWhenBranchException = NoWhenBranchMatchedException

/** `ContentFunction3` = kotlin.jvm.functions.Function3 as a composer-threaded body with a receiver: (receiver, Composer,
 *  $changed). Its implementers write invoke either untyped (Any?, Any?, Any?) or typed (ColumnScope, Composer, Int);
 *  each form hands on to the other, so either one overridden serves calls of both. */
interface ContentFunction3 : Function3<Any?, Any?, Any?, Any?> {
    fun invoke(panel: PanelScope, composer: Composer, flags: Int) {
        invoke(panel as Any?, composer as Any?, flags as Any?)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as PanelScope, p2 as Composer, p3 as Int)
        return Unit
    }
}

/** `ContentFunction2` = kotlin.jvm.functions.Function2 as a composer-threaded body: (Composer, $changed). */
typealias ContentFunction2 = (Composer, Int) -> Unit

/** `BorderStrokeFactory.withAlpha(alpha, color)` = Color.copy(alpha = alpha). */
object BorderStrokeFactory {
    fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}

/** `RoundedShape.of(n)` = RoundedCornerShape(percent = n), as `shape.RoundedShape.percent` (999 = a pill). */
object RoundedShape {
    fun of(percent: Int) = shape.RoundedShape.percent(percent)
}
