package prefs

import app.audio.DeviceKind
import app.audio.MicInfo

object AlertDialogUtils {
    /** Reads a saved microphone, written as [MicInfo.key] ("KIND|address|name"); null if unreadable. */
    fun parseMicInfo(saved: String?): MicInfo? {
        val parts = saved?.split("|", limit = 3) ?: return null
        if (parts.size != 3) return null
        val kind = DeviceKind.entries.firstOrNull { it.name == parts[0] } ?: return null
        return MicInfo(kind, parts[2], parts[1])
    }
}
