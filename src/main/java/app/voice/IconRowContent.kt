/*
 * Draws a 15 dp icon centered in a box, with a tint that depends on whether it is selected.
 */
package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon

class IconRowContent(
    private val iconRes: Int,
    private val selected: Boolean,
) {
    @Composable
    fun Content() {
        // A selected icon takes the muted color and an unselected one the secondary color.
        val tint = if (selected) ApprovalColors.textMuted else ApprovalColors.textSecondary
        Box(contentAlignment = Alignment.Center) {
            // A null content description leaves the icon unannounced by accessibility services.
            Icon(
                painterResource(iconRes),
                null,
                tint = tint,
                modifier = Modifier.size(15.dp),
            )
        }
    }
}
