/*
 * Builds the bubble-size settings row and the button actions behind it. Sizes are read out of
 * untyped MutableStates as Numbers. PreferenceResetAction either writes a draft to the store's
 * SharedPreferences or puts the draft back to 1.0.
 */
package app.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extras.BubblePreview
import app.extras.DraftRow
import app.extras.ThemedSlider
import app.extras.SliderEndLabels
import app.extras.draftValue
import app.stats.SettingsStore
import kotlin.math.roundToInt

/** The bubble size a settings row is editing (a scale, 0.75 to 1.35). */
fun bubbleSize(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** The pill size a settings row is editing (a scale, 0.75 to 1.35). */
fun pillSize(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** A size scale as the rows show it: 1.0 reads as 100%. */
fun Float.sizeLabel(): String = "${(this * 100).roundToInt()}%"

/**
 * The bubble size row: the preview at the draft [sizeState] with the draft [opacityState], a
 * slider from 0.75 to 1.35, and "Use this size" (saves bubbleScale) or a reset to 1.0 while the
 * draft differs from what is stored.
 */
@Composable
fun BubbleSizeContent(prefs: SettingsStore, sizeState: MutableState<Any?>, opacityState: MutableState<Any?>, sizeDraft: MutableState<Any?>) {
    // The preview pairs the draft bubble size with the stored pill scale, so dragging changes only
    // the bubble.
    BubblePreview(bubbleSize(sizeState), prefs.getPillScale(), draftValue(opacityState), "bubble")
    Spacer(Modifier.height(14.dp))
    ThemedSlider(bubbleSize(sizeState), 0.75f..1.35f, StateSetter(sizeState, 8))
    SliderEndLabels("Smaller", "Larger")
    // The 0.001 tolerance absorbs float rounding: a draft of 1.0004 against a stored 1.0 differs
    // by 0.0004 and counts as unchanged.
    val differs = Math.abs(bubbleSize(sizeState) - prefs.getBubbleScale()) > 0.001f
    DraftRow(differs, "Use this size", "How big it waits at the edge of the screen.",
        PreferenceResetAction(prefs, sizeState, 26), SetStateAction(sizeState, 0))
}

/**
 * The bubble rows' buttons, picked by [kind]. 26, 27 and 29 save the draft in [state] to the store
 * as bubbleScale, bubbleOpacity or pillScale ("Use this"); 28 puts the opacity draft back to 1.0.
 */
class PreferenceResetAction(private val settings: SettingsStore?, private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    /**
     * Without a store only the resetting kinds work; a saving kind reaches settings!! and throws
     * NullPointerException.
     */
    constructor(state: MutableState<Any?>, kind: Int) : this(null, state, kind)

    override fun invoke() {
        val key = when (kind) {
            26 -> "bubbleScale"
            27 -> "bubbleOpacity"
            29 -> "pillScale"
            else -> {
                // Kind 28 and any unknown kind end here, before the store is read.
                state.value = 1.0f
                return
            }
        }
        // apply() queues the write without blocking; a draft that is not a Number throws
        // ClassCastException.
        settings!!.prefs.edit().putFloat(key, (state.value as Number).toFloat()).apply()
    }
}
