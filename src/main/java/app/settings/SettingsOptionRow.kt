/*
 * Draws a settings value row that expands in place. The body arrives as an untyped composable
 * lambda, and while expanded it is invoked with the column scope, the current composer and zero
 * change flags.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.dictation.composeThreaded
import app.extras.SettingsValueRow

/**
 * A settings row that opens in place: [title] and its [value]; a tap runs [onClick], and while
 * [expanded] the [content] (a composer-threaded body over the column) shows under it.
 */
fun SettingsOptionRow(
    title: String, value: String, expanded: Boolean, onClick: () -> Unit, content: Any, composer: Composer, changed: Int,
) {
    // A ComposableLambda is every FunctionN at once, so a cast to a three-argument function type fails.
    val body = content as ComposableLambda
    composeThreaded(composer) {
        Column {
            SettingsValueRow(title, value, onClick)
            if (expanded) {
                // Collapsing removes the body from composition, so any state it remembered is
                // dropped.
                body.invoke(this, currentComposer, 0)
            }
        }
    }
}
