// Reads the internal originalEventPosition of PointerInputChange and HistoricalChange for the pointer package's
// extensions of that name. It sits in a package of its own, so that those extensions do not shadow the members here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class)

package pointer.members

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerInputChange

fun originalEventPositionOf(change: PointerInputChange): Offset = change.originalEventPosition

fun originalEventPositionOf(change: HistoricalChange): Offset = change.originalEventPosition
