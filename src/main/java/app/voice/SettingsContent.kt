package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.stats.SettingItem
import app.dictation.composeThreaded
import app.dictation.DictationUtils.Companion.CheckBadge
import app.dictation.DictationUtils.Companion.ColorDot

/**
 * A settings row body with a leading icon and a title and hint lines,
 * followed by a "Grant" label while the item is not granted.
 */
@Composable
internal fun RowScope.SettingsTextRow(item: SettingItem, on: Boolean) {
    // Granted items get a mark. Otherwise required items get an attention dot and optional ones a
    // faint 12% foreground dot.
    if (on) {
        CheckBadge(16.dp)
    } else {
        ColorDot(if (item.required) ApprovalColors.attention else ApprovalColors.foreground.copy(alpha = 0.12f), 16.dp)
    }
    Spacer(Modifier.width(12.dp))
    // Weight 1 gives the text the remaining width and pushes the Grant label to the row's end.
    Column(Modifier.weight(1f)) {
        Text(item.title, color = ApprovalColors.textPrimary, style = AppText.label)
        Spacer(Modifier.height(2.dp))
        // The warning colour is used only when the item is required and not yet granted.
        Text(
            item.summary,
            color = if (on || !item.required) ApprovalColors.textTertiary else ApprovalColors.warning,
            style = AppText.caption,
        )
    }
    if (!on) {
        Text("Grant", color = ApprovalColors.link, style = AppText.label)
    }
}

/**
 * One row of the permissions checklist (SettingsPanelContent kind 2) as the content of its card:
 * [SettingsTextRow] for [item], granted when [on].
 */
class SettingsContent(@Suppress("unused") private val kind: Int, private val item: SettingItem, private val on: Boolean) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composeThreaded(composer) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            SettingsTextRow(item, on)
        }
    }
}
