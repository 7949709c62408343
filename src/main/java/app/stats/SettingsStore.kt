package app.stats

import android.content.Context
import android.content.SharedPreferences
import app.stats.VoiceChoice as Voice

class SettingsStore(context: Context) {
    /**
     * Mode 0 is MODE_PRIVATE; the application context keeps no activity alive.
     */
    @JvmField
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("fol.prefs.android", 0)

    /** The name most callers read [prefs] by. */
    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    /** [prefs] again, under the name the account-settings jobs use. */
    val preferences: SharedPreferences get() = prefs

    fun getDigits(): Boolean = prefs.getBoolean("digits", false)

    fun getSpokenEmoji(): Boolean = prefs.getBoolean("spokenEmoji", true)

    fun getLanguage(): Language = Language.fromCode(prefs.getString("language", null))

    fun setLanguage(value: Language) {
        prefs.edit().putString("language", value.code).apply()
    }

    fun getLists(): Boolean = prefs.getBoolean("lists", true)

    fun getVoice(): Voice = Voice.fromId(prefs.getString("voice", null))

    fun getSentenceLines(): Boolean = prefs.getBoolean("sentenceLines", false)

    fun getSpokenCommands(): Boolean = prefs.getBoolean("spokenCommands", true)

    fun getMaskSwearing(): Boolean = prefs.getBoolean("maskSwearing", false)

    fun getSyncWithAccount(): Boolean = prefs.getBoolean("syncWithAccount", false)

    fun getPillScale(): Float {
        // Stored values are clamped on read, e.g. 2.0 gives 1.35 and 0.5 gives 0.75.
        return prefs.getFloat("pillScale", 1.0f).coerceIn(0.75f, 1.35f)
    }

    fun getBubbleScale(): Float {
        return prefs.getFloat("bubbleScale", 1.0f).coerceIn(0.75f, 1.35f)
    }

    fun getBubbleOpacity(): Float {
        // The floor of 0.35 means the bubble is never read as fully transparent.
        return prefs.getFloat("bubbleOpacity", 1.0f).coerceIn(0.35f, 1.0f)
    }
}
