package app.voice

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** "Close" under the kept voice sample (SettingsPanelContent's last kind): runs [onDone]. */
fun CloseAction(onDone: () -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int): () -> Any? = { onDone() }

/** Pieces of the settings panels. */
object UpdateNoticePieces {
    /** The update notice's dismiss button (SettingsPanelContent kind 6). */
    val dismissIcon: @Composable () -> Unit = {
        Icon(ApprovalResources.cancelIcon, "Dismiss", Modifier.padding(8.dp).size(18.dp), tint = ApprovalColors.textMuted)
    }
}
