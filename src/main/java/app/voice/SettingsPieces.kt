/*
 * Draws one language entry: the label fills the row, and a check badge sits at the row's end only
 * for the selected entry.
 */
package app.voice

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils

/** One language of the translate sheet: its name, with a check when it is the [selected] one. */
@Composable
fun LanguageOptionLabel(selected: Boolean, label: String) {
    Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the label all width not taken by the badge, so the badge is pushed to
        // the right edge.
        Text(label, Modifier.weight(1f), color = ColorTokens.textPrimary, style = ApprovalTextStyles.body)
        if (selected) {
            // The 10dp gap exists only together with the badge, so unselected labels keep the full
            // row.
            Spacer(Modifier.width(10.dp))
            DictationUtils.CheckBadge(18.dp)
        }
    }
}
