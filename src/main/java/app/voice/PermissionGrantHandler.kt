/*
 * Reinterprets its four captured values and its single argument according to kind, so the caller
 * must supply them in the order each branch casts them. For kind 0 that is two String-input
 * launchers, a Context and a Boolean state, with the argument a SettingItem. For other kinds it is
 * audio bytes, a version string, a settings store and sample bytes, with the argument a token
 * string. A value of the wrong type surfaces as ClassCastException when invoked, not when the
 * handler is constructed.
 */
package app.voice

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.api.FolApi
import app.stats.SettingItem
import app.stats.SettingsStore
import app.stats.VoiceChoice
import java.util.Calendar

/**
 * Kind 0 handles a permission tap and returns Unit. Any other kind sends the test audio for
 * transcription and returns the result.
 */
class PermissionGrantHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(
        p0: Any?
    ): Any? {
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val microphoneLauncher = first as ActivityResultLauncher<String>
                @Suppress("UNCHECKED_CAST")
                val notificationLauncher = second as ActivityResultLauncher<String>
                val context = third as Context
                @Suppress("UNCHECKED_CAST")
                val promptState = fourth as MutableState<Boolean>
                val grant = p0 as SettingItem
                // Dispatch is by enum ordinal, so reordering SettingItem changes which branch
                // runs.
                when (grant.ordinal) {
                    0 -> {
                        microphoneLauncher.launch("android.permission.RECORD_AUDIO")
                    }
                    1 -> {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                        // devices it cannot be requested and the settings screen for the item is
                        // opened instead.
                        if (Build.VERSION.SDK_INT >= 33) {
                            notificationLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        } else {
                            ScreenHelpers.openGrantSettings(context, grant)
                        }
                    }
                    2 -> {
                        // Ordinal 2 launches nothing here; it only sets promptState to true, and
                        // whatever observes that state decides what appears.
                        promptState.value = true
                    }
                    else -> {
                        // Every ordinal from 3 upward goes to the settings screen for that item.
                        ScreenHelpers.openGrantSettings(context, grant)
                    }
                }
                return Unit
            }
            else -> {
                val audio = first as ByteArray
                val versionName = second as String
                val settings = third as SettingsStore
                val voiceSample = fourth as ByteArray
                val token = p0 as String
                // The hour is read from the device's local calendar at call time, e.g. 14 at 2:30
                // pm. The style is "verbatim" only for VoiceChoice.Verbatim and "clean" for every
                // other choice. The remaining flags are read from the settings store at this
                // moment, so changes made after the call starts are not included.
                return FolApi.transcribe(
                    audio,
                    token,
                    versionName,
                    null,
                    settings.getLanguage().code,
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                    if (settings.getVoice() == VoiceChoice.Verbatim) { "verbatim" } else { "clean" },
                    settings.getDigits(),
                    settings.getLists(),
                    settings.getSpokenEmoji(),
                    settings.getSpokenCommands(),
                    settings.getMaskSwearing(),
                    voiceSample,
                    true
                )
            }
        }
    }
}

