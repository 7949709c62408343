package app.voice

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import app.voice.HomeViewModel as SpeechViewModel

class SaveFollowAccountSetting(
    val state: SpeechViewModel,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val editor: SharedPreferences.Editor = state.prefs.preferences.edit()
        // apply() updates the in-memory preferences at once, so the notification and sync below
        // read the new value.
        editor.putBoolean("followAccountSettings", enabled).apply()
        state.bumpRevision()
        if (enabled) {
            state.applyRemoteSettings()
        }
    }
}
