/*
 * Shared composable labels for the banner buttons of the voice screens, plus a forwarder for the
 * grant-settings shortcut.
 */
package app.voice

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.stats.SettingItem

/** What the voice screens reach as `ScreenHelpers.x`: button labels and the grant shortcut. */
object ScreenHelpers {
    /** "Apply" on the not-applied-yet banner, on the accent colour. */
    val primaryButtonContent: @Composable () -> Unit = {
        Text("Apply", Modifier.padding(horizontal = 18.dp, vertical = 10.dp), color = ApprovalColors.onAccent, style = ApprovalTextStyles.label)
    }

    /** "Discard" on the not-applied-yet banner. */
    val secondaryButtonContent: @Composable () -> Unit = {
        Text("Discard", Modifier.padding(horizontal = 18.dp, vertical = 10.dp), color = ApprovalColors.accent, style = ApprovalTextStyles.label)
    }

    /**
     * Passes the context and setting item straight to app.extras.openGrantSettings and returns
     * whatever that call returns.
     */
    fun openGrantSettings(context: Context, item: SettingItem) = app.extras.openGrantSettings(context, item)
}
