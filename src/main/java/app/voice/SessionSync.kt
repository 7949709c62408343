package app.voice

/**
 * Merges stored preferences into the view model without overwriting settings the user has changed
 * since the last sync.
 */
class SessionSync(private val viewModel: SettingsEditor) {
    fun run() {
        // On-screen values are captured before the stored ones are read, so each comparison below
        // sees what was shown.
        val currentVoice = viewModel.currentVoice()
        val currentStyle = viewModel.style.value
        val digits = viewModel.digits.value
        val sentenceLines = viewModel.sentenceLines.value
        val lists = viewModel.lists.value
        val spokenEmoji = viewModel.spokenEmoji.value
        val spokenCommands = viewModel.spokenCommands.value
        val maskSwearing = viewModel.maskSwearing.value
        val storedVoice = viewModel.prefs.getVoice()
        val storedStyle = viewModel.prefs.getLanguage()
        val storedDigits = viewModel.prefs.getDigits()
        val storedSentenceLines = viewModel.prefs.getSentenceLines()
        val storedLists = viewModel.prefs.getLists()
        val loadSpokenEmoji = viewModel.prefs.getSpokenEmoji()
        val loadSpokenCommands = viewModel.prefs.getSpokenCommands()
        val maskSwearingValue = viewModel.prefs.getMaskSwearing()
        // Built from the stored values even when an edit is kept. An edited field then stays kept
        // next time only while it still differs from what is stored.
        val newSnapshot = SettingsSnapshot(
            voice = storedVoice,
            style = storedStyle,
            digits = storedDigits,
            sentenceLines = storedSentenceLines,
            lists = storedLists,
            spokenEmoji = loadSpokenEmoji,
            spokenCommands = loadSpokenCommands,
            maskSwearing = maskSwearingValue,
        )
        // Only take over stored values for settings not edited since the last snapshot
        if (currentVoice == viewModel.snapshot.voice) {
            viewModel.voice.value = storedVoice
        }
        if (currentStyle == viewModel.snapshot.style) {
            viewModel.style.value = storedStyle
        }
        if (digits == viewModel.snapshot.digits) {
            viewModel.digits.value = storedDigits
        }
        if (sentenceLines == viewModel.snapshot.sentenceLines) {
            viewModel.sentenceLines.value = storedSentenceLines
        }
        if (lists == viewModel.snapshot.lists) {
            viewModel.lists.value = storedLists
        }
        if (spokenEmoji == viewModel.snapshot.spokenEmoji) {
            viewModel.spokenEmoji.value = loadSpokenEmoji
        }
        if (spokenCommands == viewModel.snapshot.spokenCommands) {
            viewModel.spokenCommands.value = loadSpokenCommands
        }
        if (maskSwearing == viewModel.snapshot.maskSwearing) {
            viewModel.maskSwearing.value = maskSwearingValue
        }
        // Must run after every comparison, because each one checks against the previous snapshot.
        viewModel.snapshot = newSnapshot
    }
}
