/*
 * Wraps the app's private preference file with typed getters and setters for writing options,
 * language, voice, display sizes and the microphone. Each getter supplies its own default when its
 * key is absent. The setters write with apply, so a change is visible in memory at once and
 * reaches disk in the background.
 */
package app.stats

import android.content.Context
import android.content.SharedPreferences
import app.audio.MicInfo

class SettingsStore(context: Context) {
    /**
     * The application context keeps no activity alive.
     */
    @JvmField
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)

    fun getDigits(): Boolean = prefs.getBoolean("digits", false)

    fun getSpokenEmoji(): Boolean = prefs.getBoolean("spokenEmoji", true)

    /**
     * Language.fromCode receives null when no language has been saved, and VoiceChoice.fromId
     * below receives null in the same way for the voice.
     */
    fun getLanguage(): Language = Language.fromCode(prefs.getString("language", null))

    fun setLanguage(value: Language) {
        prefs.edit().putString("language", value.code).apply()
    }

    fun getLists(): Boolean = prefs.getBoolean("lists", true)

    fun getVoice(): VoiceChoice = VoiceChoice.fromId(prefs.getString("voice", null))

    fun getSentenceLines(): Boolean = prefs.getBoolean("sentenceLines", false)

    fun getSpokenCommands(): Boolean = prefs.getBoolean("spokenCommands", true)

    fun getMaskSwearing(): Boolean = prefs.getBoolean("maskSwearing", false)

    fun getSyncWithAccount(): Boolean = prefs.getBoolean("syncWithAccount", false)

    /**
     * Stored values outside 0.75–1.35 are clamped, so a saved 2.0 reads back as 1.35, and the
     * default is 1.0. The bubble scale below uses the same range.
     */
    fun getPillScale(): Float {
        return prefs.getFloat("pillScale", 1.0f).coerceIn(0.75f, 1.35f)
    }

    fun getBubbleScale(): Float {
        return prefs.getFloat("bubbleScale", 1.0f).coerceIn(0.75f, 1.35f)
    }

    /**
     * Opacity is clamped to 0.35–1.0, so a saved 0.1 reads back as 0.35.
     */
    fun getBubbleOpacity(): Float {
        return prefs.getFloat("bubbleOpacity", 1.0f).coerceIn(0.35f, 1.0f)
    }

    // The writes of the writing settings, each under the key its getter reads.

    fun setVoice(value: VoiceChoice) {
        // Stores value.key, which getVoice later hands to VoiceChoice.fromId.
        prefs.edit().putString("voice", value.key).apply()
    }

    fun setDigits(value: Boolean) {
        prefs.edit().putBoolean("digits", value).apply()
    }

    fun setSentenceLines(value: Boolean) {
        prefs.edit().putBoolean("sentenceLines", value).apply()
    }

    fun setLists(value: Boolean) {
        prefs.edit().putBoolean("lists", value).apply()
    }

    fun setSpokenEmoji(value: Boolean) {
        prefs.edit().putBoolean("spokenEmoji", value).apply()
    }

    fun setSpokenCommands(value: Boolean) {
        prefs.edit().putBoolean("spokenCommands", value).apply()
    }

    fun setMaskSwearing(value: Boolean) {
        prefs.edit().putBoolean("maskSwearing", value).apply()
    }

    /**
     * Saves the microphone to record with (ScoRouter reads it back by key); null is the phone's
     * own. Either way the choice counts as made.
     */
    fun selectMicrophone(mic: MicInfo?) {
        // These are two separate edits. When mic is null, the microphone key is removed rather
        // than stored empty.
        if (mic == null) prefs.edit().remove("microphone").apply() else prefs.edit().putString("microphone", mic.key()).apply()
        prefs.edit().putBoolean("microphonePicked", true).apply()
    }
}
