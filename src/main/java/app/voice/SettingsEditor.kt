package app.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.stats.Language
import app.stats.SettingsStore
import app.stats.VoiceChoice
import kotlinx.coroutines.delay

/** Holds a set of unsaved settings edits and commits them in one step. */
class SettingsEditor(val prefs: SettingsStore) {
    /**
     * Captured once here and replaced by reloadFromPrefs and SettingsMerge. It is a plain field rather than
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
    /**
     * Each field can be written from outside; reloadFromPrefs puts them all back to the store.
     */
    val voice = mutableStateOf(prefs.getVoice())
    val language = mutableStateOf(prefs.getLanguage())
    val digits = mutableStateOf(prefs.getDigits())
    val sentenceLines = mutableStateOf(prefs.getSentenceLines())
    val lists = mutableStateOf(prefs.getLists())
    val spokenEmoji = mutableStateOf(prefs.getSpokenEmoji())
    val spokenCommands = mutableStateOf(prefs.getSpokenCommands())
    val maskSwearing = mutableStateOf(prefs.getMaskSwearing())

    var editState by mutableStateOf(EditState.Editing)
        private set

    /**
     * Compares against the store as it is now, not against snapshot. It also stays true while a
     * save is showing Saving or Saved.
     */
    val hasUnsavedChanges: Boolean
        get() =
            voice.value != prefs.getVoice() ||
                language.value != prefs.getLanguage() ||
                digits.value != prefs.getDigits() ||
                sentenceLines.value != prefs.getSentenceLines() ||
                lists.value != prefs.getLists() ||
                spokenEmoji.value != prefs.getSpokenEmoji() ||
                spokenCommands.value != prefs.getSpokenCommands() ||
                maskSwearing.value != prefs.getMaskSwearing() ||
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
        voice.value = prefs.getVoice()
        language.value = prefs.getLanguage()
        digits.value = prefs.getDigits()
        sentenceLines.value = prefs.getSentenceLines()
        lists.value = prefs.getLists()
        spokenEmoji.value = prefs.getSpokenEmoji()
        spokenCommands.value = prefs.getSpokenCommands()
        maskSwearing.value = prefs.getMaskSwearing()
    }

    /**
     * Runs about 1920 ms in all. If cancelled during a delay, editState stays Saving or Saved and
     * hasUnsavedChanges stays true.
     */
    suspend fun save() {
        // Set before any write, so the UI sees Saving for the whole write sequence.
        editState = EditState.Saving
        prefs.setVoice(voice.value)
        prefs.setLanguage(language.value)
        prefs.setDigits(digits.value)
        prefs.setSentenceLines(sentenceLines.value)
        prefs.setLists(lists.value)
        prefs.setSpokenEmoji(spokenEmoji.value)
        prefs.setSpokenCommands(spokenCommands.value)
        prefs.setMaskSwearing(maskSwearing.value)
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

    // The panels read the editor under these names.

    /** The style being edited (Clean or Verbatim). */
    fun voice(): VoiceChoice = voice.value

    /** The language as edited. */
    fun language(): Language = language.value
}

/** The stored writing settings as SettingsEditor last read them. */
data class SettingsSnapshot(
    val voice: VoiceChoice,
    val language: Language,
    val digits: Boolean,
    val sentenceLines: Boolean,
    val lists: Boolean,
    val spokenEmoji: Boolean,
    val spokenCommands: Boolean,
    val maskSwearing: Boolean,
)
