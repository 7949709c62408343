// `text.SelectionRange` = androidx.compose.ui.text.TextRange's companion helpers used by the IME copy.
package text

import androidx.compose.ui.text.TextRange

object SelectionRange {
    /** TextRange.Zero */
    val ZERO: TextRange = TextRange.Zero
    /** equality of the packed values */
    fun equalsPacked(a: TextRange, b: TextRange): Boolean = a == b
    /** TextRange.min */
    fun min(range: TextRange): Int = range.min
    /** TextRange.max */
    fun max(range: TextRange): Int = range.max
}
