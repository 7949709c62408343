package app.voice

import app.stats.SettingsStore

/** Closes the swipe-cards hint for good: adds "swipe-cards" to the hidden tips, then runs [onClose]. */
class HintAction(private val prefs: SettingsStore, @Suppress("unused") private val kind: Int, private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        val hidden = prefs.prefs.getStringSet("hiddenTips", emptySet()) ?: emptySet()
        prefs.prefs.edit().putStringSet("hiddenTips", hidden + "swipe-cards").apply()
        onClose()
    }
}
