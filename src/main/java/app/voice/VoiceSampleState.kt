/*
 * Holds process-wide Compose state for a recorded voice sample and the followMyVoice preference.
 * The flag for whether the sample exists and the preference value are cached in observable states
 * that start as null and are filled on first read. updateVoiceState rereads the preference and
 * increments refreshCounter, so readers are told to refresh. isFollowingVoice reports true only
 * when the preference is on and the sample file exists; if the file is missing it also turns the
 * preference off.
 */
package app.voice

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

object VoiceSampleState {
    @JvmField
    val recordingState: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val playbackState: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val sampleSavedState: MutableState<Boolean> = mutableStateOf(false)

    // Cached result of the sample file check; null until first checked
    @JvmField
    val hasSampleState: MutableState<Boolean?> = mutableStateOf(null)

    // Cached "followMyVoice" preference; null until first read
    @JvmField
    val followMyVoiceState: MutableState<Boolean?> = mutableStateOf(null)

    @JvmField
    val refreshCounter: MutableState<Int> = mutableStateOf(0)

    @JvmStatic
    fun clearVoiceSample(
        context: Context
    ) {
        // Both the saved sample and the -new file are deleted; delete returns false for a missing
        // file, and that result is ignored.
        File(
            context.filesDir,
            "voice-sample.wav"
        ).delete()
        File(
            context.filesDir,
            "voice-sample-new.wav"
        ).delete()
        context.applicationContext.getSharedPreferences(
            "fol.prefs.android",
            0
        ).edit().putBoolean("followMyVoice", false).apply()
        // apply updates the in-memory SharedPreferences at once, so updateVoiceState reads the
        // false just written.
        updateVoiceState(context, false)
        setFollowMyVoice(context, false)
    }

    @JvmStatic
    fun hasVoiceSample(
        context: Context
    ): Boolean {
        val cached: Boolean? = hasSampleState.value
        // This cache is never invalidated here; after the file changes on disk, updateVoiceState
        // must be called or a stale answer is returned.
        if (cached != null) {
            return cached
        }
        // isFile is false both for a missing path and for a directory.
        val exists = File(context.filesDir, "voice-sample.wav").isFile
        hasSampleState.value = exists
        return exists
    }

    @JvmStatic
    fun isFollowingVoice(
        context: Context
    ): Boolean {
        val cached: Boolean? = followMyVoiceState.value
        val following: Boolean
        if (cached != null) {
            following = cached
        } else {
            following = context.applicationContext.getSharedPreferences(
                "fol.prefs.android",
                0
            ).getBoolean("followMyVoice", false)
            followMyVoiceState.value = following
        }
        if (!following) {
            return false
        }
        if (hasVoiceSample(context)) {
            return true
        }
        // The preference is on but the sample is absent, so it is written off to keep the stored
        // preference and the cache in line with the missing file.
        setFollowMyVoice(context, false)
        return false
    }

    @JvmStatic
    fun setFollowMyVoice(
        context: Context,
        value: Boolean
    ) {
        context.applicationContext.getSharedPreferences(
            "fol.prefs.android",
            0
        ).edit().putBoolean("followMyVoice", value).apply()
        followMyVoiceState.value = value
    }

    @JvmStatic
    fun updateVoiceState(
        context: Context,
        hasSample: Boolean
    ) {
        hasSampleState.value = hasSample
        // The preference is reread from storage here rather than taken from followMyVoiceState, so
        // any stale cached value is replaced.
        val following: Boolean = context.applicationContext.getSharedPreferences(
            "fol.prefs.android",
            0
        ).getBoolean("followMyVoice", false)
        followMyVoiceState.value = following
        refreshCounter.value = refreshCounter.value + 1
    }
}
