/*
 * Draws the Unsent card from the view model's list of unsent recordings, along with the question
 * asked before one is discarded. The remembered confirm state links the two: the card's content
 * sets it to an entry, the dialog shows while it holds a RecordingEntry, and Keep it or dismissing
 * the dialog clears it. The list is loaded again on first composition and each time vm.notice
 * changes.
 */
package app.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.stats.RecordingEntry

/**
 * The Unsent panel: the recordings kept on this phone because their words did not arrive,
 * sent again or discarded (DictationPanels screen 1), and the question Discard asks first.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun UnsentPanel(vm: HomeViewModel) {
    // The entry Discard asks about (MultiActionLambda 8); null while no question is open.
    val confirm = remember { mutableStateOf<Any?>(null) }
    // A send that ended took its recording away.
    LaunchedEffect(vm.notice.value) { vm.loadUnsentRecordings() }
    val entries = vm.unsentRecordings.value
    // The card is hidden only when there are no entries and no notice; a notice with an empty list
    // still draws the card.
    if (entries.isEmpty() && vm.notice.value == null) return
    Box(Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp)) {
        DictationUtils.ActionCard(null) {
            Column(Modifier.padding(18.dp)) {
                (DictationPanels(entries, vm, confirm as MutableState<Boolean>, 1) as @Composable ColumnScope.() -> Unit)(this)
            }
        }
    }
    // This check comes after the card, so the card keeps drawing under the dialog; null or a value
    // of any other type means no dialog.
    val entry = confirm.value as? RecordingEntry ?: return
    AlertDialog(
        onDismissRequest = { confirm.value = null },
        confirmButton = { TextButton(onClick = ActionRunner(vm, entry, confirm, 5)) { Text("Discard") } },
        dismissButton = { TextButton(onClick = { confirm.value = null }) { Text("Keep it") } },
        title = { Text("Discard this recording?") },
        text = { Text("Its words have not arrived, and they will be gone with it.") },
    )
}
