// Java reads these through the facade ComposeHelpersKt (ScreenContent, ExtraWordsLambda).
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.Grant
import app.api.HistoryLine
import app.dictation.DictationScreens
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.StatusContentLambda
import prefs.AlertDialogUtils

/**
 * The dialogs a history card opens (Java reaches it as ComposeHelpersKt.showResultDialogs with the
 * composer handed over): with [showDelete], the question before [line] is deleted
 * everywhere ([onDelete] deletes, [onKeep] closes); with [showAnswer], the answer of an improved
 * line ([onClose] closes).
 */
@Composable
fun showResultDialogs(
    line: HistoryLine, onDelete: () -> Any?, onKeep: () -> Any?, onClose: () -> Any?, showDelete: Boolean, showAnswer: Boolean,
) {
    // The two flags are checked separately, so with both true the delete question and the answer
    // are shown at the same time.
    if (showDelete) {
        // onKeep and onDelete return Any?, so each is wrapped in a lambda to fit ConfirmDialog's
        // () -> Unit. Their results are dropped.
        ConfirmDialog("Delete this line?", "It goes from this phone and from every device on your account.", "Keep it", "Delete", { onKeep() }, { onDelete() })
    }
    if (showAnswer) {
        AlertDialogUtils.showDialog {
            Column(Modifier.padding(22.dp)) {
                // The original line sits on top in the small caption style. A missing answer shows
                // as empty text rather than as null.
                Text(line.text, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
                Spacer(Modifier.height(10.dp))
                Text(line.answer ?: "", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
                Spacer(Modifier.height(18.dp))
                DictationUtils.PillButton("Close", true, Modifier.fillMaxWidth(), { onClose() })
            }
        }
    }
}

/** A question with [body] under [title]: [no] runs [onNo], [yes] runs [onYes]. */
@Composable
fun ConfirmDialog(title: String, body: String, no: String, yes: String, onNo: () -> Unit, onYes: () -> Unit) {
    AlertDialogUtils.showDialog {
        Column(Modifier.padding(22.dp)) {
            Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
            Spacer(Modifier.height(6.dp))
            Text(body, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
            Spacer(Modifier.height(18.dp))
            // Each button has weight 1, so the two split the row's width equally with 10 dp
            // between them. no is passed false and yes is passed true, like Close in the answer
            // dialog.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                DictationUtils.PillButton(no, false, Modifier.weight(1f), onNo)
                DictationUtils.PillButton(yes, true, Modifier.weight(1f), onYes)
            }
        }
    }
}

/**
 * The account's extra words: each grant with whether it still counts, a spinner while [busy],
 * and Close ([onClose]).
 */
fun ExtraWordsSheet(grants: List<*>, busy: Boolean?, onClose: Function0<*>, composer: Composer, changed: Int) = composeThreaded(composer) {
    // Callers hand over the composer and the changed bits by hand. changed is not read, and the
    // body runs through composeThreaded with its own restart group.
    Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Extra words", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
        // busy is nullable, so only true shows the spinner; false and null both hide it.
        if (busy == true) {
            DictationScreens.Spinner(null, 24.dp, ApprovalColors.accent)
        }
        for (grant in grants) {
            // grants is untyped, so each element is cast. Any element that is not a Grant throws
            // ClassCastException while drawing.
            val g = grant as Grant
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The weighted text takes the width left over and pushes the status to the row's
                // end. A grant of 12500 words reads +12,500 words.
                Text("+" + formatWithCommas(g.words) + " words", Modifier.weight(1f), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
                // A StatusContentLambda is built from 7 and the grant and invoked at once, so
                // whatever it draws sits in this row beside the count.
                StatusContentLambda(7, g)()
            }
        }
        DictationUtils.PillButton("Close", true, Modifier.fillMaxWidth(), { onClose() })
    }
}
