package app.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.dictation.composeThreaded
import app.extras.SettingsValueRow

/**
 * A settings row that opens in place: [title] and its [value]; a tap runs [onClick], and while
 * [expanded] the [content] (a composer-threaded body over the column) shows under it.
 */
fun SettingsOptionRow(
    title: String, value: String, expanded: Boolean, onClick: () -> Unit, content: Any, v: Composer, changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val body = content as (ColumnScope, Composer, Int) -> Unit
    composeThreaded(v) {
        Column {
            SettingsValueRow(title, value, onClick)
            if (expanded) {
                body(this, currentComposer, 0)
            }
        }
    }
}
