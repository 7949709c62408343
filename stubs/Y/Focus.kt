// Obfuscated androidx.compose.ui.focus names (package Y): FocusDirection (Y.i_2), FocusRequester.requestFocus.
@file:OptIn(ExperimentalComposeUiApi::class)

package Y

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/** `Y.i_2.j` = FocusDirection.Enter (requestFocus's default direction). */
object i_2 {
    val j: FocusDirection = FocusDirection.Enter
}

/** `requester.a(direction)` = requestFocus(direction); Compose 1.7.6 has only the directionless requestFocus(),
 *  which enters with FocusDirection.Enter. */
@Suppress("UNUSED_PARAMETER")
fun FocusRequester.a(direction: FocusDirection) = requestFocus()
