/*
 * Lays out the dictionary editor as one column: an input row, an optional error line, then a
 * loading note, an empty note or one row per word. Adding and removing launch saveWord and
 * removeWordByText in the panel's remembered coroutine scope. Any of that work still running is
 * cancelled when the panel leaves the composition.
 */
package app.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import kotlinx.coroutines.launch

/**
 * The personal dictionary ("Names Fol spells your way"): the account's words (GET /library), a
 * field to add one (saveWord) and a remove button on each (removeWordByText), with the error the
 * view model reports. The words screen (WordsScreenLambda) shows it under its title.
 */
@Composable
fun DictionaryPanel(viewModel: HomeViewModel) {
    val scope = rememberCoroutineScope()
    // Keyed on viewModel: the fetch runs on first composition and again only if a different view
    // model is passed in.
    LaunchedEffect(viewModel) { viewModel.fetchRemoteWords() }
    // A null list means the words are not loaded yet, which the when below shows as the loading
    // note.
    val words = viewModel.getDictionaryWords()
    val error = viewModel.errorMessage.value
    // remember keeps the draft across recompositions but not across a configuration change, as it
    // is not rememberSaveable.
    val draft = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = draft.value,
                onValueChange = { draft.value = it },
                modifier = Modifier.weight(1f),
                label = { Text("Add a word") },
                singleLine = true,
            )
            Spacer(Modifier.width(10.dp))
            DictationUtils.PillButton("Add", true, Modifier, {
                // The field is cleared at once; the word shows first while it is saved.
                val text = draft.value
                draft.value = ""
                // text was read before the field was cleared, so the launched save gets the typed
                // word rather than the cleared field.
                scope.launch { viewModel.saveWord(text) }
            })
        }
        // Shown only while the view model reports a non-null message.
        if (error != null) {
            Text(error, color = ApprovalColors.warning, style = ApprovalTextStyles.caption)
        }
        when {
            words == null -> Text("Loading…", color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
            words.isEmpty() -> Text("None yet — add one", color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
            else -> for (word in words) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(word, Modifier.weight(1f), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
                    // Each button captures its own word, so a tap removes the text of the row it
                    // sits in.
                    IconButton(onClick = { scope.launch { viewModel.removeWordByText(word) } }) {
                        Icon(ApprovalResources.cancelIcon, "Remove $word", Modifier.size(18.dp), tint = ApprovalColors.textMuted)
                    }
                }
            }
        }
        Spacer(Modifier.height(4.dp))
    }
}
