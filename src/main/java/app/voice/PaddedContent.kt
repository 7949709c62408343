/*
 * Wraps caller content in a column with equal padding on every side, given as a plain number that
 * is converted to dp.
 */
package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PaddedContent(
    private val padding: Float,
    private val content: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    fun Content() {
        Column(Modifier.padding(padding.dp)) {
            content()
        }
    }
}
