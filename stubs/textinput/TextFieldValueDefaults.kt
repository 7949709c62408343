// `TextFieldValueDefaults.create(mask, selection, text)` = androidx.compose.ui.text.input.TextFieldValue's `$default`
// constructor (text, selection, composition), which Java cannot call (a synthetic constructor taking a value-class
// TextRange). Mask bit 2 defaults the selection (TextRange.Zero), bit 4 the composition (null).
package textinput

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

object TextFieldValueDefaults {
    /**
     * The composition is always null here, whatever mask bit 4 holds. When bit 2 is clear, the
     * high 32 bits of selection give the start and the low 32 bits give the end.
     */
    @JvmStatic
    fun create(mask: Int, selection: Long, text: String): TextFieldValue =
        if (mask and 2 != 0) TextFieldValue(text)
        else TextFieldValue(text, TextRange((selection shr 32).toInt(), selection.toInt()))
}
