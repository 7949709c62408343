/*
 * Renders the inside of one selectable list row, with the kind number choosing between a two-line
 * text layout for a sound preset and an icon-plus-label layout for a tab. The data argument is
 * cast to whatever type the chosen branch expects, so callers must pair each kind with matching
 * data. Being selected changes only the colors, switching text and icon to the on-accent color.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.audio.SoundPreset

/** Content of one list entry: a sound preset (kind 0) or a tab with its icon. */
internal class ListItemContent(private val kind: Int, private val data: Any, private val selected: Boolean) {

    @Composable
    operator fun invoke() {
        // Only kind 0 takes the text branch; every other kind falls to the icon branch.
        when (kind) {
        0 -> Column(
        Modifier.padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        // A data value that is not a SoundPreset throws ClassCastException here.
        val preset = data as SoundPreset
        Text(text = preset.name, color = if (selected) ApprovalColors.onAccent else ApprovalColors.textPrimary, style = ApprovalTextStyles.itemTitle)
        // When selected, the subtitle uses the on-accent color at 70% alpha, so it stays dimmer
        // than the title above it.
        Text(text = preset.description,
            color = if (selected) ApprovalColors.onAccent.copy(alpha = 0.7f) else ApprovalColors.textTertiary,
            style = ApprovalTextStyles.itemSubtitle)
    }
else -> Row(
        Modifier.padding(horizontal = 14.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        val tab = data as HomeTab
        // The null content description means accessibility services read only the label text that
        // follows.
        Icon(painterResource(tab.iconRes), null, Modifier.size(19.dp), tint = if (selected) ApprovalColors.onAccent else ApprovalColors.textSecondary)
        Spacer(Modifier.width(14.dp))
        Text(text = tab.label, color = if (selected) ApprovalColors.onAccent else ApprovalColors.textPrimary, style = ApprovalTextStyles.itemTitle)
    }
}
    }
}
