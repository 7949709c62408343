// Obfuscated androidx.compose.ui.text.input names (package H0): TextFieldValue's single-letter members.
package H0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/** `value.a` = annotatedString */
val TextFieldValue.a: AnnotatedString get() = annotatedString

/** `new H0.u_2(mask, selection, text)` = TextFieldValue's `$default` constructor (text, selection, composition), which
 *  Java cannot call (a value-class parameter): Java writes `H0.u_2.a(mask, selection, text)`. Mask bit 2 defaults the
 *  selection (TextRange.Zero), bit 4 the composition (null). */
object u_2 {
    @JvmStatic
    fun a(mask: Int, selection: Long, text: String): TextFieldValue =
        if (mask and 2 != 0) TextFieldValue(text)
        else TextFieldValue(text, androidx.compose.ui.text.TextRange((selection shr 32).toInt(), selection.toInt()))
}
