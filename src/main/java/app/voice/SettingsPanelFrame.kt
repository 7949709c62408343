/*
 * A BinaryCallback that draws content inside one of three frames, chosen once by slot. invoke
 * gives back Unit on every path, so callers of the two-argument interface always get a value
 * whatever the layout.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Slots 0 and 1 put content in a padded, vertically centred Row. Slots 2 and 3 draw it unwrapped.
 * Any other slot puts it in a Column.
 */
class SettingsPanelFrame(
    val content: @Composable () -> Unit,
    val slot: Int,
) : BinaryCallback {
    /**
     * The composer and changed arguments are ignored.
     */
    @Composable
    override fun invoke(composer: Any?, changed: Any?): Any {
        when (slot) {
            0 -> {
                // 18dp of side padding and 14dp above and below; slot 1 builds exactly the same
                // row.
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    content()
                }
            }
            1 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    content()
                }
            }
            2 -> {
                // No wrapper is added, so content lays itself out in whatever parent calls this.
                content()
            }
            3 -> {
                content()
            }
            else -> {
                Column {
                    content()
                }
            }
        }
        return Unit
    }
}
