// `shape.RoundedShape.percent(n)` = RoundedCornerShape(percent = n). Compose's PercentCornerSize throws outside 0..100, and the copy passes 999 for a pill, so a value above 100 is read as that many dp (a radius past half the height: a pill).
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object RoundedShape {
    @JvmStatic
    fun percent(percent: Int): RoundedCornerShape =
        if (percent in 0..100) RoundedCornerShape(percent) else RoundedCornerShape(percent.dp)
}
