// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/**
 * A setting group's row: its [title] and current [value]. A tap makes it [active], and only the
 * active row shows its [content] under it.
 */
@Composable
fun TitledRow(title: String, value: String, active: Boolean, onClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
            Row(Modifier.padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
                Text(value, color = if (active) ApprovalColors.accent else ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
            }
        }
        if (active) {
            Column(Modifier.padding(bottom = 14.dp)) { content() }
        }
    }
}

/** The names of the apps lines were dictated into. */
object AppLabels {
    /** The installed app's name for the package [key]; null for no package or one not installed. */
    fun labelFor(context: Context, key: String?): String? {
        if (key.isNullOrBlank()) return null
        val packages = context.packageManager
        return runCatching { packages.getApplicationLabel(packages.getApplicationInfo(key, 0)).toString() }.getOrNull()
    }
}
