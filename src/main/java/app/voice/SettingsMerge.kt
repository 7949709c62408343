/*
 * Three-way merge of stored preferences into the editor's live fields, with editor.snapshot as the
 * common base. run reads every on-screen value first and then every stored value. It replaces a
 * field only when the on-screen value still equals the snapshot, which means the user has not
 * touched it since the last merge. Last, it swaps in a snapshot of the stored values, so the next
 * run compares against what was just loaded.
 */
package app.voice

/**
 * Merges stored preferences into the settings editor without overwriting settings the user has changed
 * since the last sync.
 */
class SettingsMerge(private val editor: SettingsEditor) {
    fun run() {
        // On-screen values are captured before the stored ones are read, so each comparison below
        // sees what was shown.
        val currentVoice = editor.voice()
        val currentLanguage = editor.language.value
        val digits = editor.digits.value
        val sentenceLines = editor.sentenceLines.value
        val lists = editor.lists.value
        val spokenEmoji = editor.spokenEmoji.value
        val spokenCommands = editor.spokenCommands.value
        val maskSwearing = editor.maskSwearing.value
        // Each stored value is read once, so the new snapshot and the assignments below use the
        // same readings.
        val storedVoice = editor.prefs.getVoice()
        val storedLanguage = editor.prefs.getLanguage()
        val storedDigits = editor.prefs.getDigits()
        val storedSentenceLines = editor.prefs.getSentenceLines()
        val storedLists = editor.prefs.getLists()
        val loadSpokenEmoji = editor.prefs.getSpokenEmoji()
        val loadSpokenCommands = editor.prefs.getSpokenCommands()
        val maskSwearingValue = editor.prefs.getMaskSwearing()
        // Built from the stored values even when an edit is kept. An edited field then stays kept
        // next time only while it still differs from what is stored.
        val newSnapshot = SettingsSnapshot(
            voice = storedVoice,
            language = storedLanguage,
            digits = storedDigits,
            sentenceLines = storedSentenceLines,
            lists = storedLists,
            spokenEmoji = loadSpokenEmoji,
            spokenCommands = loadSpokenCommands,
            maskSwearing = maskSwearingValue,
        )
        // Only take over stored values for settings not edited since the last snapshot
        if (currentVoice == editor.snapshot.voice) {
            // Example: with snapshot voice A, shown A and stored B, the editor switches to B. If
            // the user had picked C, then C stays and B only enters the new snapshot.
            editor.voice.value = storedVoice
        }
        // The test is equality, not an edit flag. A field edited and then set back to its snapshot
        // value counts as untouched and takes the stored value.
        if (currentLanguage == editor.snapshot.language) {
            editor.language.value = storedLanguage
        }
        if (digits == editor.snapshot.digits) {
            editor.digits.value = storedDigits
        }
        if (sentenceLines == editor.snapshot.sentenceLines) {
            editor.sentenceLines.value = storedSentenceLines
        }
        if (lists == editor.snapshot.lists) {
            editor.lists.value = storedLists
        }
        if (spokenEmoji == editor.snapshot.spokenEmoji) {
            editor.spokenEmoji.value = loadSpokenEmoji
        }
        if (spokenCommands == editor.snapshot.spokenCommands) {
            editor.spokenCommands.value = loadSpokenCommands
        }
        if (maskSwearing == editor.snapshot.maskSwearing) {
            editor.maskSwearing.value = maskSwearingValue
        }
        // Must run after every comparison, because each one checks against the previous snapshot.
        editor.snapshot = newSnapshot
    }
}
