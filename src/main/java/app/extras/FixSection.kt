// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.stats.SettingItem
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** A permission still to grant: what it is for, and "Take me there", which hands [item] to [onFix]. */
@Composable
fun FixSection(item: SettingItem, onFix: (SettingItem) -> Any?) {
    // The title, summary and button stack with gaps of 4 dp and then 12 dp, and the larger gap
    // sets the button apart from the text.
    Column {
        Text(item.title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
        Spacer(Modifier.height(4.dp))
        Text(item.summary, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
        Spacer(Modifier.height(12.dp))
        // The click lambda captures item, so onFix always receives the setting this section shows.
        // Whatever onFix returns is discarded.
        DictationUtils.PillButton("Take me there", onClick = { onFix(item) })
    }
}
