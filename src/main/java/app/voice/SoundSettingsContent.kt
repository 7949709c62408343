/*
 * Builds the start-sound or finish-sound picker card, with isStart choosing the title and help
 * text. Kind 0 draws the content, and any other kind wraps that content in a rounded surface by
 * building a kind-0 instance and invoking it. Each preset in SoundPlayer.presets becomes a
 * clickable row. A row is highlighted when its name equals selectedId, and clicking it runs a
 * remembered SoundSelectAction built from that preset and the start and finish state holders. A
 * full-width accent pill below the list runs a remembered SetStateAction on tappedState.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.stats.SettingsStore
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.ime.ComposableLambdas
import app.audio.SoundPlayer
import app.audio.FeedbackKind

/** Start-sound / finish-sound picker with a tap-to-preview list. */
internal class SoundSettingsContent(private val isStart: Boolean, private val selectedId: String, private val prefs: SettingsStore, private val feedbackKind: FeedbackKind, private val startState: MutableState<Any?>, private val finishState: MutableState<Any?>, private val tappedState: MutableState<Any?>, private val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
        0 -> {
        Column(Modifier.padding(20.dp)) {
        val title = if (isStart) "Start sound" else "Finish sound"
        Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.heading)
        Spacer(Modifier.height(4.dp))
        val helpText = if (isStart) "Plays when you tap the bubble. Tap one to hear it; the one you tap last is kept."
            else "Plays when you finish or press ✕. Tap one to hear it; the one you tap last is kept."
        Text(helpText, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
        Spacer(Modifier.height(12.dp))
        // weight with fill = false lets the list shrink and scroll when the card's height is
        // limited, without stretching when the list is short, so the pill below stays on screen.
        Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            for (preset in SoundPlayer.presets) {
                // Selection matches on the preset name, so two presets sharing a name would both
                // be highlighted.
                val selected = preset.name == selectedId
                // The click action is rebuilt when isStart, prefs, the preset or the feedbackKind
                // changes. startState and finishState are not keys, so the first ones captured
                // stay.
                val onClick = remember(isStart, prefs, preset, feedbackKind) {
                    SoundSelectAction(isStart, prefs, preset, feedbackKind, startState, finishState)
                }
                Surface(onClick = { onClick() }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp),
                    color = if (selected) ApprovalColors.accent else Color.Transparent) {
                    // Kind 0 with a SoundPreset selects ListItemContent's two-line text branch.
                    ListItemContent(0, preset, selected)()
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // No remember keys are given, so the tappedState captured at first composition is kept
        // even if a later instance brings a different one.
        val onPillClick = remember { SetStateAction(tappedState, 4) }
        // The 999.dp corner radius is larger than half the pill's height, so both ends are fully
        // rounded.
        Surface(onClick = { onPillClick() }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(999.dp),
            color = ApprovalColors.accent, content = ComposableLambdas.pillButtonContent)
    }
    }
else -> Surface(shape = RoundedCornerShape(26.dp), color = ApprovalColors.surface) {
        // The nested call uses kind 0, so the wrapper recurses exactly once.
        SoundSettingsContent(isStart, selectedId, prefs, feedbackKind, startState, finishState, tappedState, 0)()
    }
}
    }
}
