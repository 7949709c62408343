// foundation BasicTextField (the TextFieldValue overload) with an explicit composer. The call gives no singleLine, interactionSource, $changed1 or $default, and its 0 / false / null arguments are read as placeholders for defaults.
package compose

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

object FoundationText {
    @JvmStatic
    fun BasicTextField(
        value: TextFieldValue, onValueChange: (Any?) -> Any?, modifier: Modifier?, readOnly: Boolean, textStyle: TextStyle?,
        keyboardOptions: Any?, keyboardActions: Any?, maxLines: Int, minLines: Int, visualTransformation: Any?,
        onTextLayout: Any?, cursorBrush: Brush?, decorationBox: Any, v: Composer, changed: Int,
    ) {
        // keyboardOptions, keyboardActions, visualTransformation, onTextLayout and changed are
        // dropped, so BasicTextField's defaults always apply to them. A maxLines or minLines of 0
        // or less becomes Int.MAX_VALUE or 1.
        @Suppress("UNCHECKED_CAST")
        val decoration = decorationBox as (Any?, Composer, Int) -> Any?
        val body: @Composable () -> Unit = {
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = modifier ?: Modifier,
                readOnly = readOnly,
                textStyle = textStyle ?: TextStyle.Default,
                maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
                minLines = if (minLines > 0) minLines else 1,
                cursorBrush = cursorBrush ?: SolidColor(Color.Black),
                decorationBox = { inner -> decoration(inner, androidx.compose.runtime.currentComposer, 0) },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(v, 0)
    }
}
