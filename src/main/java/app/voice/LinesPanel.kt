/*
 * Builds the Lines tab from HomeViewModel state. LinesPanel reads the sync, delete and read-aloud
 * state, starts the timed banner resets and lays the lines out in a lazy list, and LineCard gives
 * each line its own remembered flags. Actions from cards and buttons launch view-model calls in
 * the activity's lifecycle scope, not a composition scope. One speaking state, remembered in
 * LinesPanel, is shared by every card, so only the line it holds shows as speaking.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.onboarding.OnboardingActivity
import app.api.HistoryLine
import app.dictation.DictationUtils
import app.extras.showResultDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Lines tab: the account's sync card, the delete and sync banners, every line (this phone's and
 * the account's, newest first) as a history card, and "Show older" while the account has more.
 * Their work runs in the activity's lifecycle scope, so that it outlives a card or the tab.
 */
@Composable
fun LinesPanel(activity: OnboardingActivity) {
    val viewModel = activity.viewModel
    val context = LocalContext.current
    val scope = activity.lifecycleScope
    // remember without keys keeps one SpeechPlayer across recompositions. It is built with the
    // first context seen and is not rebuilt if that context changes.
    val player = remember { SpeechPlayer(context) }
    // Fol's voice (mode 0) or the phone's, each through the player, so that its panel and Stop show.
    val readAloud = TranscriptLineHandler(activity, player, if (viewModel.readVoice.value == "fol") 0 else 1)
    // The "Deleted" and "Synced" banners go back to idle on their own.
    val deleteState = viewModel.deleteState.value
    // The effect is keyed on the state value, so each new delete state cancels the pending reset
    // and starts another. The cast throws if the value is not a DeleteState.
    LaunchedEffect(deleteState) { DelayedStateReset(deleteState as DeleteState, viewModel)(this) }
    val syncState = viewModel.syncState.value
    LaunchedEffect(syncState) { DelayedStateCoroutine(syncState, viewModel)(this) }
    viewModel.getRevision()
    val speaking = remember { mutableStateOf<Any?>(null) }
    Column(Modifier.fillMaxSize()) {
        // The sync card shows only while the session has valid access. Its two actions each launch
        // a new coroutine on every tap.
        if (viewModel.session.hasValidAccess()) {
            SyncStatusCardContent(
                viewModel.prefs.getSyncWithAccount(),
                viewModel.syncing.value,
                { scope.launch { viewModel.refreshAccount() } },
                { scope.launch { viewModel.setSyncWithAccount(true) } },
                viewModel.lastSyncTime.value,
            )()
        }
        if (deleteState != DeleteIdle) {
            StatusBannerContent(deleteState, 1, viewModel).invoke(currentComposer, 0)
        }
        if (syncState != SyncIdle) {
            StatusBannerContent(syncState, 2, viewModel).invoke(currentComposer, 0)
        }
        val readMessage = player.message.value
        if (readMessage != IdleMessage) {
            DictationScreenContent(readMessage, player, scope, 0).invoke(currentComposer, 0)
        }
        val lines = viewModel.getLines()
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            if (lines.isEmpty()) {
                item { Text("No lines yet.", Modifier.padding(20.dp), color = ApprovalColors.textMuted, style = ApprovalTextStyles.body) }
            }
            // Keys are line ids, so each card's remembered state stays with its line when lines
            // are inserted above it. Duplicate ids in the list would make LazyColumn throw.
            items(lines, key = { it.id }) { line -> LineCard(viewModel, scope, readAloud, line, speaking) }
            if (viewModel.canLoadMore.value) {
                item {
                    DictationUtils.PillButton("Show older", false, Modifier.padding(20.dp), { scope.launch { viewModel.loadMoreLines() } })
                }
            }
        }
    }
}

/** One line as a history card, with its polish, read-aloud, copy and delete actions and their dialogs. */
@Composable
private fun LineCard(viewModel: HomeViewModel, scope: CoroutineScope, readAloud: TranscriptLineHandler, line: HistoryLine, speaking: MutableState<Any?>) {
    val context = LocalContext.current
    // Ties the four remembered flags to the line id, so they start fresh when a different line
    // takes this slot.
    key(line.id) {
        val expanded = remember { mutableStateOf(false) }
        val answerOpen = remember { mutableStateOf(false) }
        val copied = remember { mutableStateOf(false) }
        val deleting = remember { mutableStateOf(false) }
        // The row is marked busy only when inFlightLineId equals this line's id. Its own delete
        // callback and the dialog's confirm both reach deleteLine.
        TranscriptItemRow(
            line,
            speaking.value == line,
            context,
            expanded,
            answerOpen,
            { scope.launch { viewModel.editLine(line) } },
            viewModel.inFlightLineId.value == line.id,
            { readAloud(line) },
            { scope.launch { viewModel.deleteLine(line) } },
            speaking,
            copied,
            deleting,
        ).invoke(currentComposer, 0)
        // The first callback clears deleting and then launches deleteLine, the second only clears
        // deleting, and the third closes the answer dialog. The last two arguments are the open
        // flags read in this recomposition.
        showResultDialogs(
            line,
            { deleting.value = false; scope.launch { viewModel.deleteLine(line) } },
            { deleting.value = false },
            { answerOpen.value = false },
            deleting.value,
            answerOpen.value,
        )
    }
}
