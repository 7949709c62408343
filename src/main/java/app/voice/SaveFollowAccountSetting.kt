/*
 * Saves the followAccountSettings flag, bumps the view model's revision and, only when the flag is
 * being enabled, applies remote settings. apply queues the disk write asynchronously, so the two
 * calls that follow run at once without waiting for it.
 */
package app.voice

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class SaveFollowAccountSetting(
    val viewModel: HomeViewModel,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val editor: SharedPreferences.Editor = viewModel.prefs.prefs.edit()
        editor.putBoolean("followAccountSettings", enabled).apply()
        viewModel.bumpRevision()
        if (enabled) {
            viewModel.applyRemoteSettings()
        }
    }
}
