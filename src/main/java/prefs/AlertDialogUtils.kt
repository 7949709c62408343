/*
 * Dialog and settings-row pieces drawn in Compose. Each comes as a plain composable, and where
 * Java calls it, as a @JvmStatic form that takes the composer and runs the body through
 * composeThreaded. A saved microphone is read back from a pipe-separated string into a MicInfo.
 */
package prefs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.audio.DeviceKind
import app.dictation.DictationUtils
import app.voice.ApprovalColors
import app.audio.MicInfo

object AlertDialogUtils {
    /** Reads a saved microphone, written as [MicInfo.key] ("KIND|address|name"); null if unreadable. */
    fun parseMicInfo(saved: String?): MicInfo? {
        // limit = 3 keeps further pipes inside the name, so "Usb|addr|My|Mic" gives Usb, addr and
        // "My|Mic". A null string returns null here.
        val parts = saved?.split("|", limit = 3) ?: return null
        if (parts.size != 3) return null
        // The kind must equal an enum name exactly, case included, so "usb" gives null.
        val kind = DeviceKind.entries.firstOrNull { it.name == parts[0] } ?: return null
        // The string runs kind, address, name, but MicInfo takes kind, name, address, so pieces 2
        // and 1 swap places here.
        return MicInfo(kind, parts[2], parts[1])
    }

    /** Shows [content] on a card in a dialog; the content's own buttons close it. */
    @JvmStatic
    @Composable
    fun showDialog(content: @Composable () -> Unit) {
        // The dismiss request is an empty lambda, so a request to dismiss changes nothing here.
        DictationUtils.Dialog(onDismissRequest = {}) {
            Surface(Modifier.padding(24.dp), shape = RoundedCornerShape(24.dp), color = ApprovalColors.dialogBackground) {
                content()
            }
        }
    }

    /** The card a dialog's content sits on, filling [modifier]. */
    @JvmStatic
    @Composable
    fun DialogContent(modifier: Modifier) {
        // The card's content block is empty, so this paints only the rounded shape in the dialog
        // colour over the modifier's area.
        Surface(modifier, shape = RoundedCornerShape(24.dp), color = ApprovalColors.dialogBackground) {}
    }

    /** [showDialog] as Java calls it, with the content a composable lambda and the composer handed over. */
    @JvmStatic
    fun showDialog(content: androidx.compose.runtime.internal.ComposableLambda, composer: androidx.compose.runtime.Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        app.dictation.composeThreaded(composer) { showDialog(body) }
    }

    /**
     * One settings row: [label] over [subtitle] and [detail], [value] on the right and the
     * [trailing] content after it; a tap runs [onClick]. [iconTint] and [onSecondaryClick] are
     * carried for the rows that use them.
     */
    @JvmStatic
    fun LabelledItem(
        label: String, subtitle: String?, detail: String?, value: String?, iconTint: String?,
        trailing: Function2<*, *, *>?, checked: Boolean, onClick: Function0<*>?, onSecondaryClick: Function0<*>?,
        composer: androidx.compose.runtime.Composer, changed: Int, mask: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val after = trailing as (androidx.compose.runtime.Composer, Int) -> Unit?
        app.dictation.composeThreaded(composer) {
            // The row takes clicks only when onClick is set. clickable comes before padding, so
            // the padded margin is part of the tap target.
            androidx.compose.foundation.layout.Row(
                Modifier.then(if (onClick != null) Modifier.clickable { onClick() } else Modifier).padding(horizontal = 18.dp, vertical = 12.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                // Weight 1 gives the text column all the width that the value and trailing content
                // leave, which pushes them to the right edge.
                androidx.compose.foundation.layout.Column(Modifier.weight(1f)) {
                    androidx.compose.material3.Text(label, color = ApprovalColors.textPrimary, style = app.voice.ApprovalTextStyles.body)
                    // listOfNotNull drops a missing line, so a detail without a subtitle sits
                    // right under the label.
                    for (line in listOfNotNull(subtitle, detail)) {
                        androidx.compose.material3.Text(line, color = ApprovalColors.textMuted, style = app.voice.ApprovalTextStyles.caption)
                    }
                }
                if (value != null) {
                    androidx.compose.material3.Text(value, color = if (checked) ApprovalColors.accent else ApprovalColors.textSecondary, style = app.voice.ApprovalTextStyles.label)
                }
                if (after != null) {
                    after(androidx.compose.runtime.currentComposer, 0)
                }
            }
        }
    }
}
