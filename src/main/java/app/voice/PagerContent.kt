/*
 * Renders a horizontal pager in which each page index selects a composable from the supplied list
 * and draws it, padded, inside a RaisedCard. The page count comes from the caller's PagerState,
 * not from the size of the list.
 */
package app.voice

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils.Companion.RaisedCard

/** Shows each page's content inside its own panel. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PanelPager(
    state: PagerState,
    pages: List<@Composable () -> Unit>,
) {
    HorizontalPager(state = state) { page ->
        Box(Modifier.padding(horizontal = 10.dp, vertical = 12.dp)) {
            RaisedCard {
                // The list needs at least as many entries as the state's page count, or this index
                // throws IndexOutOfBoundsException.
                pages[page]()
            }
        }
    }
}
