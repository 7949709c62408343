/*
 * Draws one permission row from a SettingItem: title over summary on the left in the approval
 * styles, and a 20 dp CheckBadge on the right only when granted. The one-argument form passes
 * granted as false, so it never shows the badge.
 */
package settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.stats.SettingItem
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** The permission rows (SwitchFunction2 kind 4, OverlayOrSettingRowLambda kind 1). */
object SettingItemViews {
    /** One permission: its title and why it is needed. */
    @JvmStatic
    @Composable
    fun SettingItemRow(item: SettingItem) = SettingItemRow(item, false)

    /** One permission: its title and why, with a check once [granted]. */
    @JvmStatic
    @Composable
    fun SettingItemRow(item: SettingItem, granted: Boolean) {
        // The 10 dp above and below each row spaces rows that are stacked.
        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
                Text(item.summary, color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
            }
            // With no badge, nothing takes its place, and the weighted column then spans the whole
            // row width.
            if (granted) DictationUtils.CheckBadge(20.dp)
        }
    }
}
