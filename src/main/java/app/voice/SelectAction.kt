/*
 * Select-callback adapter, plus the quota button label. SelectAction tells the two argument orders
 * apart by checking whether second is a Function1. If it is not, first is cast and called with
 * second, so when neither is a function the call throws ClassCastException.
 */
package app.voice

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Picks one option: hands the option to its select callback. DictationScreenContent's option row
 * passes (code, onSelect), the settings panels (onSelect, item); either order is taken.
 */
class SelectAction(@Suppress("unused") private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // When both are functions, second wins and is called with first.
        if (second is Function1<*, *>) {
            (second as (Any?) -> Any?)(first)
        } else {
            (first as (Any?) -> Any?)(second)
        }
    }
}

/** Content of the quota notice's button. */
object SharedContent {
    val quotaButton: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.material3.Text(
            "See your plan",
            androidx.compose.ui.Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
            color = ApprovalColors.background,
            style = ApprovalTextStyles.label,
        )
    }
}
