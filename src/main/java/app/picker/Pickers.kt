/*
 * Holds composer-threaded picker builders. The one shown wraps a translate-target sheet in a
 * dismissable dialog and forwards both the pick and the dismissal to the caller's lambdas.
 */
package app.picker

import androidx.compose.runtime.Composer
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.voice.TranslateSheetContent

/** The pickers the settings panels open over themselves. */
object Pickers {
    /**
     * The translate-target picker: the (code, label) [options] in a sheet over the screen, the
     * [selected] code highlighted. A pick goes to [onPick]; a tap outside the sheet to [onDismiss].
     */
    fun ApplyPicker(
        options: List<Pair<String, String>>,
        selected: String,
        onPick: (Any?) -> Any?,
        onDismiss: () -> Any?,
        composer: Composer,
        changed: Int,
    ) = composeThreaded(composer) {
        DictationUtils.Dialog(onDismissRequest = { onDismiss() }) {
            // A copy of options is passed, so the sheet never holds the caller's list.
            TranslateSheetContent(ArrayList(options), selected, { onPick(it) }, 1)()
        }
    }
}
