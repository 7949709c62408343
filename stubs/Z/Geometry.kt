// Obfuscated androidx.compose.ui.geometry names (package Z): Rect (Z.d_2), CornerRadius (Z.a_2, packed).
package Z

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

typealias d_2 = Rect

/** `rect.h(offset)` = Rect.translate(offset) */
fun Rect.h(offset: Offset): Rect = translate(offset)

/** `Z.a_2` = CornerRadius on its packed Long: b = x (high 32 bits), c = y (low 32 bits). */
object a_2 {
    @JvmStatic fun b(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    @JvmStatic fun c(packed: Long): Float = Float.fromBits(packed.toInt())
}
