// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.HistoryLine
import app.dictation.DictationScreens
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/**
 * One line of a list of lines (MicrophoneSettingsContent's list kind): its text, then "Read
 * aloud", "Polish again" when [onPolish] is given (greyed while [polishPending]) and "Delete".
 */
@Composable
fun LineRow(
    line: HistoryLine,
    onTts: () -> Unit,
    onDelete: () -> Unit,
    onPolish: (() -> Unit)?,
    polishPending: Boolean,
    @Suppress("UNUSED_PARAMETER") highlighted: Boolean,
) {
    // The text and its row of links share 16 dp of side padding and 12 dp above and below, across
    // the full width.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(line.text, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
        Row {
            DictationScreens.LinkButton("Read aloud", onClick = onTts)
            // Without an onPolish the button is left out entirely, so the row shows only Read
            // aloud and Delete.
            if (onPolish != null) {
                // polishPending only switches the colour to the muted one. onPolish is still the
                // click handler, so a tap while pending calls it again.
                DictationScreens.LinkButton("Polish again", color = if (polishPending) ApprovalColors.textMuted else ApprovalColors.link, onClick = onPolish)
            }
            DictationScreens.LinkButton("Delete", onClick = onDelete)
        }
    }
}
