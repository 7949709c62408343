package app.voice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the settings, then applies the account settings when the app follows them. */
internal suspend fun accountSyncCheck(editor: SettingsEditor, viewModel: HomeViewModel) {
    editor.save()
    // A missing key reads as false, so the account settings are then not applied.
    val following = viewModel.prefs.prefs.getBoolean("followAccountSettings", false)
    if (following) {
        // applyAccountSettings runs on the IO dispatcher, and the caller resumes afterwards.
        withContext(Dispatchers.IO) { viewModel.applyAccountSettings() }
    }
}
