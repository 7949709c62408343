// androidx.compose.ui.input.pointer internals that DictationUtils' copy of VelocityTracker.addPointerInputChange reads.
@file:OptIn(ExperimentalComposeUiApi::class)

package pointer

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerInputChange
import pointer.members.originalEventPositionOf

/** PointerInputChange.originalEventPosition (internal) */
val PointerInputChange.originalEventPosition: Offset get() = originalEventPositionOf(this)
/** HistoricalChange.originalEventPosition (internal) */
val HistoricalChange.originalEventPosition: Offset get() = originalEventPositionOf(this)
