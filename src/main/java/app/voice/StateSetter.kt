/*
 * A function object that writes its argument into one MutableState, with kind choosing the cast
 * and any normalization applied first. Kinds 0 through 11 write the state and return Unit. Any
 * other kind writes nothing and returns a new PlayerReleaseAction over the same state.
 */
package app.voice

import androidx.compose.runtime.MutableState

/** Setters for one state, chosen by kind; the last kind returns the dispose handler. */
internal class StateSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? = when (kind) {
        // Kinds 0 to 3 require a StateMarker; any other type throws ClassCastException.
        0 -> { state.value = it as StateMarker; Unit }
        1 -> { state.value = it as StateMarker; Unit }
        2 -> { state.value = it as StateMarker; Unit }
        3 -> { state.value = it as StateMarker; Unit }
        // Kind 4 stores the value as it is, null included.
        4 -> { state.value = it; Unit }
        5 -> { state.value = it as String; Unit }
        6 -> { state.value = it as Boolean; Unit }
        7 -> { state.value = it as Boolean; Unit }
        // Truncates toward zero to two decimals: 0.4567 becomes 45.67, then 45, then 0.45, and
        // -0.129 becomes -0.12.
        8 -> { state.value = (((it as Float) * 100).toInt()) / 100f; Unit }
        9 -> { state.value = (((it as Float) * 100).toInt()) / 100f; Unit }
        10 -> { state.value = (((it as Float) * 100).toInt()) / 100f; Unit }
        // Keeps only the first 64 characters; shorter strings pass through unchanged.
        11 -> { state.value = (it as String).take(64); Unit }
        else -> PlayerReleaseAction(state, 0)
    }
}
