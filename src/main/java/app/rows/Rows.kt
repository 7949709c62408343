/*
 * Shows a setting item's row with a link button under it that runs the given click handler, plus a
 * composer-threaded wrapper so that restart code can call it.
 */
package app.rows

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.dictation.DictationScreens
import app.dictation.composeThreaded
import app.stats.SettingItem
import settings.SettingItemViews

/** A permission still to grant: its row, and "Take me there" ([onClick]) to the system screen. */
@Composable
fun OptionalRow(item: SettingItem, onClick: () -> Unit) {
    Column {
        SettingItemViews.SettingItemRow(item, false)
        DictationScreens.LinkButton("Take me there", onClick = onClick)
    }
}

/** [OptionalRow] with the composer handed over (DelegatingInvoker kind 2). */
fun optionalRow(item: SettingItem, onClick: () -> Unit, composer: Composer, changed: Int) = composeThreaded(composer) { OptionalRow(item, onClick) }
