// Keys 9 and up are kotlinx.serialization lambda bodies on its internal classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.voice

import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import app.overlay.TranscriptionUploader
import app.stats.RecordingEntry
import app.stats.SettingsStore
import app.stats.Language
import app.taltalin.android.service.DictationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.deserializationNamesMap

/**
 * A set of small actions; [actionKey] picks the one that runs.
 */
class MultiActionLambda(
    private val first: Any?,
    private val actionKey: Int,
    private val second: Any?,
) : () -> Any {
    /**
     * Keys 0 to 8 run side effects and return Unit, while every other key returns the value it
     * computes.
     */
    override fun invoke(): Any {
        // Each key expects first and second of particular types; a mismatched pairing fails
        // with ClassCastException at the cast.
        when (actionKey) {
            0 -> {
                val prefs = first as SettingsStore
                val onDone = second as () -> Any?
                val hiddenTips = prefs.prefs.getStringSet("hiddenTips", emptySet()) ?: emptySet()
                // The plus operator builds a new set rather than changing the one
                // SharedPreferences returned, and adding a tip that is already hidden leaves the
                // set unchanged.
                prefs.prefs.edit().putStringSet("hiddenTips", hiddenTips + "swipe-cards").apply()
                onDone.invoke()
            }
            1 -> {
                val prefs = first as SettingsStore
                val draft = second as MutableState<Any?>
                // Removing the microphone and setting the picked flag go through two separate
                // edits, and the draft is cleared only after both have been applied.
                prefs.prefs.edit { remove("microphone") }
                prefs.prefs.edit().putBoolean("microphonePicked", true).apply()
                draft.value = null
            }
            2 -> {
                val viewModel = first as HomeViewModel
                val onDone = this.second as () -> Any?
                viewModel.setSyncState(SyncIdle)
                onDone.invoke()
            }
            3 -> {
                val onResult = first as (Boolean) -> Any?
                val draft = second as MutableState<Boolean?>
                // A null draft and a false draft both pass false.
                onResult.invoke(draft.value == true)
            }
            4 -> {
                val selected = first as Language
                val draft = second as MutableState<Language>
                draft.value = selected
            }
            5 -> {
                val viewModel = second as HomeViewModel
                (first as CoroutineScope).launch(block = LoadStatsCoroutine(viewModel))
            }
            6 -> {
                val prefs = first as SettingsStore
                val viewModel = second as HomeViewModel
                // These defaults match what BubbleSettingsGroup falls back to: false shows
                // "Right", and a missing bubbleBottom reads as -1, which lies outside 0..1, so no
                // vertical spot counts as set.
                prefs.prefs.edit().putBoolean("bubbleOnLeft", false).apply()
                prefs.prefs.edit { remove("bubbleBottom") }
                viewModel.bumpRevision()
            }
            7 -> {
                val viewModel = first as HomeViewModel
                val id = (this.second as RecordingEntry).id
                // The upload starts only with no recorded value and the service inactive; storing
                // the id in pendingSend first makes repeat calls skip until it is cleared.
                if (viewModel.pendingSend.value == null && !DictationService.active) {
                    viewModel.pendingSend.value = id
                    // Any earlier notice is cleared before the upload begins.
                    viewModel.notice.value = null
                    TranscriptionUploader.upload(viewModel.appContext, id, SendOutcomeHandler(viewModel, 0))
                }
            }
            8 -> {
                val selected = first as RecordingEntry
                val draft = second as MutableState<RecordingEntry>
                draft.value = selected
            }
            9 -> {
                return (second as SealedClassSerializer<*>).descriptor
            }
            10 -> {
                return (first as EnumSerializer<*>).descriptor
            }
            11 -> {
                return (second as ObjectSerializer<*>).descriptor
            }
            12 -> {
                // The descriptor comes from first and the Json instance from second, which is the
                // reverse of the order used in the other serializer keys.
                return (second as Json).deserializationNamesMap(first as SerialDescriptor)
            }
            else -> {
                // Every key outside 0 to 12, negatives included, lands here. It builds one JSON
                // name per element through the naming strategy, so 3 elements give an array of 3
                // names and 0 elements give an empty array.
                return (first as SerialDescriptor).let { d -> Array(d.elementsCount) { i -> (second as JsonNamingStrategy).serialNameForJson(d, i, d.getElementName(i)) } }
            }
        }
        // Only keys 0 to 8 reach this line, because every other branch returns early.
        return Unit
    }
}
