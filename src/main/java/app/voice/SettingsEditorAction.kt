/*
 * A no-argument action bound to one SettingsEditor. Its kind is chosen at construction, and every
 * kind other than 0 reloads the stored preferences.
 */
package app.voice

import app.stats.VoiceChoice

/**
 * The writing settings' second thoughts, picked by [kind]: 0 takes the Clean style the user
 * confirmed; 1 undoes every edit not applied yet (the banner's undo), back to what is stored.
 */
class SettingsEditorAction(private val editor: SettingsEditor, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> editor.voice.value = VoiceChoice.Clean
            else -> editor.reloadFromPrefs()
        }
    }
}
