/*
 * Gives a click a prebuilt callback that overwrites one state value, which makes readers of that
 * state redraw.
 */
package app.voice

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A click that writes one fixed value into [state], picked by [kind]: 14 empties a text field
 * (the playground's Clear), 19 opens what [state] shows (the translate picker), 20 closes it.
 */
class ClickOpenHandler(private val state: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Every kind other than 14 and 19, not only 20, writes false.
        state.value = when (kind) {
            14 -> TextFieldValue("")
            19 -> true
            else -> false
        }
        return Unit
    }
}
