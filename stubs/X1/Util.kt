// `X1.a_2` = androidx.compose.ui.util's inline-class helpers: j(a, b) = packInts (the TextRange(start, end) packing).
package X1

import androidx.compose.ui.util.packInts

object a_2 {
    @JvmStatic fun j(val1: Int, val2: Int): Long = packInts(val1, val2)
}
