// Modifier.padding for Java callers: Dp is an inline class, so the Kotlin function's JVM name is mangled and javac
// cannot name it. Each size is given as a Float of dp.
package compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object Paddings {
    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
}
