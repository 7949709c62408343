// `app.interaction.InteractionTracker` = androidx.compose.foundation.interaction.MutableInteractionSource; `InteractionTracker()` = MutableInteractionSource().
package app.interaction

import androidx.compose.foundation.interaction.MutableInteractionSource

typealias InteractionTracker = MutableInteractionSource

fun InteractionTracker(): MutableInteractionSource = MutableInteractionSource()
