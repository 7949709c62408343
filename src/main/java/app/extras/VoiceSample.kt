// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import android.content.Context
import java.io.File

/**
 * The saved voice sample (filesDir/voice-sample.wav) while "Only my voice" is on, else null: a
 * dictation sends it along so the server keeps only the owner's words.
 */
fun loadVoiceSample(context: Context): ByteArray? {
    val following = context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        .getBoolean("followMyVoice", false)
    if (!following) return null
    return runCatching { File(context.filesDir, "voice-sample.wav").takeIf { it.isFile }?.readBytes() }.getOrNull()
}
