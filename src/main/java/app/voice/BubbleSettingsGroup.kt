/*
 * Renders four titled rows, each showing a label for its current value and marked active when the
 * shared styleState string equals that row's tag. Tapping a row writes its tag into styleState,
 * and because each row compares against a different literal, at most one row is active at once.
 * The size, opacity and pill rows pass their state and draft pairs to content composables. The
 * position row reads two stored preferences, cached per settingsKey.
 */
package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import app.stats.SettingsStore
import app.extras.ApplyButton
import app.extras.TitledRow
import app.extras.draftValue
import androidx.compose.foundation.layout.ColumnScope

/**
 * The floating button's settings group: bubble size, bubble opacity, pill size and bubble position.
 */
class BubbleSettingsGroup(private val settingsKey: Int, private val sizeState: MutableState<Any?>, private val styleState: MutableState<String>, private val prefs: SettingsStore, private val opacityState: MutableState<Any?>, private val sizeDraft: MutableState<Any?>, private val opacityDraft: MutableState<Any?>, private val pillState: MutableState<Any?>, private val pillDraft: MutableState<Any?>, private val viewModel: HomeViewModel) {
    @Composable
    operator fun invoke(receiver: ColumnScope) {
        val bubbleSize = bubbleSize(sizeState).sizeLabel()
        val bubbleActive = styleState.value == "bubble"
        // The fourth argument runs on tap, and the trailing block supplies the row's body content.
        TitledRow("Bubble size", bubbleSize, bubbleActive, { styleState.value = "bubble" }) {
            BubbleSizeContent(prefs, sizeState, opacityState, sizeDraft)
        }
        // A divider is drawn between each pair of rows, three in total.
        ApplyButton.ShowDivider(0)
        val fadeValue = draftValue(opacityState)
        // The value is scaled to a whole percent and truncated by toInt, so 0.35 gives "35%" and
        // 0.999 gives "99%".
        val fadeLabel = "${(fadeValue * 100).toInt()}%"
        val fadeActive = styleState.value == "fade"
        TitledRow("Bubble opacity", fadeLabel, fadeActive, { styleState.value = "fade" }) {
            SettingRowContent(prefs, opacityState, opacityDraft, 0)(this, currentComposer, 0)
        }
        ApplyButton.ShowDivider(0)
        val pillSize = pillSize(pillState).sizeLabel()
        val pillActive = styleState.value == "pill"
        TitledRow("Pill size", pillSize, pillActive, { styleState.value = "pill" }) {
            SettingRowContent(prefs, pillState, pillDraft, 1)(this, currentComposer, 0)
        }
        ApplyButton.ShowDivider(0)
        // The value is cached by remember and read from prefs again only when settingsKey changes,
        // so other writes to bubbleOnLeft show up only after that key changes.
        val onLeft = remember(settingsKey) { prefs.prefs.getBoolean("bubbleOnLeft", false) }
        // The vertical spot counts as set only when the stored value lies in 0..1.
        val withSpot = remember(settingsKey) { prefs.prefs.getFloat("bubbleBottom", -1.0f).takeIf { it in 0.0f..1.0f } != null }
        // The label reflects only the side; whether a vertical spot is stored reaches only
        // BubbleSettingBody.
        val position = if (onLeft) "Left" else "Right"
        val isPosition = styleState.value == "position"
        TitledRow("Bubble position", position, isPosition, { styleState.value = "position" }) {
            BubbleSettingBody(onLeft, withSpot, prefs, viewModel)
        }
    }

}
