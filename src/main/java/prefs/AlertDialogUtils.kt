package prefs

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
        val parts = saved?.split("|", limit = 3) ?: return null
        if (parts.size != 3) return null
        val kind = DeviceKind.entries.firstOrNull { it.name == parts[0] } ?: return null
        return MicInfo(kind, parts[2], parts[1])
    }

    /** Shows [content] on a card in a dialog; the content's own buttons close it. */
    @JvmStatic
    @Composable
    fun showDialog(content: @Composable () -> Unit) {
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
        Surface(modifier, shape = RoundedCornerShape(24.dp), color = ApprovalColors.dialogBackground) {}
    }
}
