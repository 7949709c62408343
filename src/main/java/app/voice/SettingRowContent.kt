/*
 * Composable content for one settings row, with one of two layouts chosen by variant: 0 edits
 * bubble opacity, and any other value edits pill scale. Each layout feeds the draft in sizeState
 * into a bubble preview and a themed slider bound to that same state, then adds end labels and a
 * DraftRow. The row works only on the draft; DraftRow is told whether the draft differs from the
 * stored setting and is given callbacks to use or discard it. sizeState must hold a Float, or the
 * casts below throw.
 */
package app.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extras.DraftRow
import app.extras.ThemedSlider
import app.extras.SliderEndLabels
import app.extras.draftValue
import app.extras.BubblePreview
import app.stats.SettingsStore
import androidx.compose.runtime.Composer
import compose.Foundation
import androidx.compose.runtime.MutableState
import compose.Material3

class SettingRowContent(
    val settings: SettingsStore,
    val sizeState: MutableState<Any?>,
    val resetState: MutableState<Any?>,
    val variant: Int,
) : ContentFunction3 {
    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as Composer
        when (variant) {
            0 -> {
                val bubbleScale = settings.getBubbleScale()
                val pillScale = settings.getPillScale()
                // The draft goes in the opacity slot, after the stored bubble and pill scales, so
                // the preview shows only the opacity change.
                BubblePreview(bubbleScale, pillScale, draftValue(sizeState), "bubble", composer, 3072)
                Foundation.Spacer(composer, Modifier.height(14.dp))
                val value = sizeState.value as Float
                // Opacity can go no lower than 0.35, so the bubble never becomes fully
                // transparent.
                val range = 0.35f..1.0f
                val onChange = StateSetter(sizeState, 9)
                ThemedSlider(value, range, onChange, composer, 0)
                SliderEndLabels("Faint", "Solid", composer, 54)
                Foundation.Spacer(composer, Modifier.height(10.dp))
                Material3.Text(
                    "Only while it is waiting. The moment you tap it, it goes solid — a control you are aiming at mid-sentence should not be faint.",
                    null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530,
                )
                // The 0.001 tolerance absorbs float noise from dragging; for example, a draft of
                // 0.5004 against a stored 0.5 counts as unchanged and the row is not marked as
                // changed.
                val differs = Math.abs((sizeState.value as Float) - settings.getBubbleOpacity()) > 0.001f
                val onUse = PreferenceResetAction(settings, sizeState, 27)
                val onReset = PreferenceResetAction(sizeState, 28)
                DraftRow(differs, "Use this", "This is how solid it is now.", onUse, onReset, composer, 3504)
            }
            else -> {
                val bubbleScale = settings.getBubbleScale()
                // Here the draft goes in the pill-scale slot, and the stored opacity is passed in
                // place of a draft.
                BubblePreview(bubbleScale, draftValue(sizeState), settings.getBubbleOpacity(), "pill", composer, 3072)
                Foundation.Spacer(composer, Modifier.height(14.dp))
                val value = sizeState.value as Float
                // Pill scale runs from 0.75 to 1.35 around a neutral 1.0.
                val range = 0.75f..1.35f
                val onChange = StateSetter(sizeState, 10)
                ThemedSlider(value, range, onChange, composer, 0)
                SliderEndLabels("Smaller", "Larger", composer, 54)
                // The same 0.001 tolerance, but compared against the stored pill scale.
                val differs = Math.abs((sizeState.value as Float) - settings.getPillScale()) > 0.001f
                val onUse = PreferenceResetAction(settings, sizeState, 29)
                // Discarding sets the draft to 1.0f through SetStateAction code 0, not back to the
                // stored pill scale.
                val onReset = SetStateAction(sizeState, 0)
                DraftRow(differs, "Use this size", "What the button opens into while you are talking.", onUse, onReset, composer, 3504)
            }
        }
        return Unit
    }
}
