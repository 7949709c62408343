package app.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.stats.SettingsStore
import kotlinx.coroutines.delay

/** Holds a set of unsaved settings edits and commits them in one step. */
class SettingsEditor(private val prefs: SettingsStore) {
    /**
     * Captured once here and replaced only by reloadFromPrefs. It is a plain field rather than
     * Compose state, so reading it does not trigger recomposition.
     */
    var snapshot =
        SettingsSnapshot(
            prefs.getVoice(),
            prefs.getLanguage(),
            prefs.getDigits(),
            prefs.getSentenceLines(),
            prefs.getLists(),
            prefs.getSpokenEmoji(),
            prefs.getSpokenCommands(),
            prefs.getMaskSwearing(),
        )
        private set
    /**
     * Only reloadFromPrefs can change voice. The other fields can be written from outside.
     */
    var voice by mutableStateOf(prefs.getVoice())
        private set
    var style by mutableStateOf(prefs.getLanguage())
    var digits by mutableStateOf(prefs.getDigits())
    var sentenceLines by mutableStateOf(prefs.getSentenceLines())
    var lists by mutableStateOf(prefs.getLists())
    var spokenEmoji by mutableStateOf(prefs.getSpokenEmoji())
    var spokenCommands by mutableStateOf(prefs.getSpokenCommands())
    var maskSwearing by mutableStateOf(prefs.getMaskSwearing())

    var editState by mutableStateOf(EditState.Editing)
        private set

    /**
     * Compares against the store as it is now, not against snapshot. It also stays true while a
     * save is showing Saving or Saved.
     */
    val hasUnsavedChanges: Boolean
        get() =
            voice != prefs.getVoice() ||
                style != prefs.getLanguage() ||
                digits != prefs.getDigits() ||
                sentenceLines != prefs.getSentenceLines() ||
                lists != prefs.getLists() ||
                spokenEmoji != prefs.getSpokenEmoji() ||
                spokenCommands != prefs.getSpokenCommands() ||
                maskSwearing != prefs.getMaskSwearing() ||
                editState != EditState.Editing

    fun reloadFromPrefs() {
        snapshot =
            SettingsSnapshot(
                prefs.getVoice(),
                prefs.getLanguage(),
                prefs.getDigits(),
                prefs.getSentenceLines(),
                prefs.getLists(),
                prefs.getSpokenEmoji(),
                prefs.getSpokenCommands(),
                prefs.getMaskSwearing(),
            )
        voice = prefs.getVoice()
        style = prefs.getLanguage()
        digits = prefs.getDigits()
        sentenceLines = prefs.getSentenceLines()
        lists = prefs.getLists()
        spokenEmoji = prefs.getSpokenEmoji()
        spokenCommands = prefs.getSpokenCommands()
        maskSwearing = prefs.getMaskSwearing()
    }

    /**
     * Runs about 1920 ms in all. If cancelled during a delay, editState stays Saving or Saved and
     * hasUnsavedChanges stays true.
     */
    suspend fun save() {
        // Set before any write, so the UI sees Saving for the whole write sequence.
        editState = EditState.Saving
        prefs.setVoice(voice)
        prefs.setLanguage(style)
        prefs.setDigits(digits)
        prefs.setSentenceLines(sentenceLines)
        prefs.setLists(lists)
        prefs.setSpokenEmoji(spokenEmoji)
        prefs.setSpokenCommands(spokenCommands)
        prefs.setMaskSwearing(maskSwearing)
        // Reloads after all writes, so the fields and snapshot hold exactly what the store
        // returns.
        reloadFromPrefs()
        // Hold each state long enough to be seen before moving on.
        delay(420)
        editState = EditState.Saved
        // Saved shows for 1500 ms, then editing resumes.
        delay(1500)
        editState = EditState.Editing
    }
}
