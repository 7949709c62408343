/*
 * Composable bodies for settings panels, each drawing a switch or text with a note chosen from the
 * current values. Switch changes go either into a MutableState the caller owns or straight to
 * HomeViewModel. The sync body also reads viewModel.syncState to show a progress row.
 */
package app.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extras.SettingsSwitchRow
import app.dictation.DictationScreens.Spinner
import app.stats.SettingsStore
import app.dictation.DictationUtils.Companion.PillButton

/** Panel body for showing the bubble in other apps. */
@Composable
internal fun ColumnScope.OtherAppsPanelBody(showEverywhere: Boolean, showEverywhereState: MutableState<Boolean>) {
    // The switch shows the showEverywhere parameter but writes to showEverywhereState, so the
    // caller must pass that state back as showEverywhere for the switch to move.
    SettingsSwitchRow("Show it in other apps", showEverywhere) { showEverywhereState.value = it }
    Spacer(Modifier.height(6.dp))
    // The note follows the passed value, so it changes once the caller recomposes with the new
    // state.
    val note =
        if (showEverywhere) {
            "Fol appears when you tap a text field in any app."
        } else {
            "Off hides Fol everywhere but this app. Your permissions stay granted."
        }
    Text(note, color = ApprovalColors.textSecondary, style = AppText.body)
}

/** Panel body for the milestone notices. */
@Composable
internal fun ColumnScope.MilestonesPanelBody(milestones: Boolean, viewModel: HomeViewModel) {
    // Changes go straight to the viewModel, with no local state in between.
    SettingsSwitchRow("Tell me about milestones", milestones) { viewModel.setMilestonesEnabled(it) }
    Spacer(Modifier.height(6.dp))
    Text(
        "The occasional word count you have passed, and the hours it saved. Fol will always tell you if its service stops, whatever this says.",
        color = ApprovalColors.textSecondary,
        style = AppText.body,
    )
}

/** Panel body for account sync, with a progress line while history is being pulled in. */
@Composable
internal fun ColumnScope.SyncPanelBody(
    syncOn: Boolean,
    viewModel: HomeViewModel,
    historyLocalOnly: Boolean,
    syncState: MutableState<Boolean>,
) {
    // As above, the switch reads syncOn but writes syncState; viewModel is read here only for the
    // progress check.
    SettingsSwitchRow("Sync with my account", syncOn) { syncState.value = it }
    // The progress row appears only while viewModel.syncState holds SyncInProgress, whatever
    // syncOn is.
    if (viewModel.syncState.value == SyncInProgress) {
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spinner(null, 18.dp)
            Spacer(Modifier.width(10.dp))
            Text(
                "Bringing your other devices' lines over\u2026",
                color = ApprovalColors.textSecondary,
                style = AppText.caption,
            )
        }
    }
    Spacer(Modifier.height(6.dp))
    // historyLocalOnly is tested first, so it wins over syncOn: with both true, the local-only
    // note shows.
    val note =
        if (historyLocalOnly) {
            "Your account is set to keep history on each device only, so this phone's lines cannot be sent to it. That is working as you set it \u2014 change it on the Mac in Fol \u203a Settings \u203a Privacy."
        } else if (syncOn) {
            "Every device on your account shows the same history, and what you dictate here goes up to it."
        } else {
            "This phone's lines stay on this phone. Nothing you dictate here leaves it."
        }
    // Only the local-only case uses the warning colour; the other two notes share the secondary
    // text colour.
    Text(
        note,
        color = if (historyLocalOnly) ApprovalColors.warning else ApprovalColors.textSecondary,
        style = AppText.body,
    )
}

/** Setting row body explaining the bubble, with a reset button once it has been moved or put away. */
@Composable
internal fun ColumnScope.BubbleSettingBody(
    bubbleMoved: Boolean,
    bubbleHidden: Boolean,
    prefs: SettingsStore,
    viewModel: HomeViewModel,
) {
    Text(
        "Drag the bubble to either side of the screen and let go. It stays on that side, at that height, until you move it again. Drop it on the \u2715 to put it away for a while.",
        color = ApprovalColors.textSecondary,
        style = AppText.body,
    )
    // The reset button shows when the bubble was moved, hidden or both; with neither, only the
    // explanation is drawn.
    if (bubbleMoved || bubbleHidden) {
        Spacer(Modifier.height(12.dp))
        // The reset goes through the view model, which is handed the SettingsStore received here.
        PillButton("Put it back on the right", false, Modifier.fillMaxWidth()) { viewModel.resetBubble(prefs) }
    }
}
