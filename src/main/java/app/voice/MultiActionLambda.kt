// Keys 9 and up are kotlinx.serialization lambda bodies on its internal classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.voice

import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import app.overlay.TranscriptionUploader
import app.stats.Entry as RecordingEntry
import app.stats.SettingsStore
import app.stats.Language as TextStyle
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
 * Набор небольших действий; выполняемое действие выбирается по [actionKey].
 */
class MultiActionLambda(
    private val capture: Any?,
    private val actionKey: Int,
    private val viewModel: Any?,
) : () -> Any {
    override fun invoke(): Any {
        // Each key expects capture and viewModel of particular types; a mismatched pairing fails
        // with ClassCastException at the cast.
        when (actionKey) {
            0 -> {
                val prefs = capture as SettingsStore
                val function0 = viewModel as () -> Any?
                val hiddenTips = prefs.prefs.getStringSet("hiddenTips", emptySet()) ?: emptySet()
                // Plus builds a new set, as the one from getStringSet must not be changed in
                // place; a repeat add changes nothing.
                prefs.prefs.edit().putStringSet("hiddenTips", hiddenTips + "swipe-cards").apply()
                function0.invoke()
            }
            1 -> {
                val prefs = capture as SettingsStore
                val draft = viewModel as MutableState<Any?>
                prefs.prefs.edit { remove("microphone") }
                prefs.prefs.edit().putBoolean("microphonePicked", true).apply()
                draft.value = null
            }
            2 -> {
                val viewModel = capture as HomeViewModel
                val function0 = this.viewModel as () -> Any?
                viewModel.setScreenState(ScreenState.AccountUnauthorized)
                function0.invoke()
            }
            3 -> {
                val function1 = capture as (Boolean) -> Any?
                val draft = viewModel as MutableState<Boolean?>
                // A null draft is passed on as false.
                function1.invoke(draft.value == true)
            }
            4 -> {
                val selected = capture as TextStyle
                val draft = viewModel as MutableState<TextStyle>
                draft.value = selected
            }
            5 -> {
                val viewModel = viewModel as HomeViewModel
                (capture as CoroutineScope).launch(block = LoadStatsCoroutine(viewModel))
            }
            6 -> {
                val prefs = capture as SettingsStore
                val viewModel = viewModel as HomeViewModel
                prefs.prefs.edit().putBoolean("bubbleOnLeft", false).apply()
                prefs.prefs.edit { remove("bubbleBottom") }
                // Runs after both writes, which apply puts into memory at once, so readers see the
                // reset position.
                viewModel.bumpRevision()
            }
            7 -> {
                val viewModel = capture as HomeViewModel
                val id = (this.viewModel as RecordingEntry).id
                // The upload starts only with no recorded value and the service inactive; storing
                // the id in pendingSend first makes repeat calls skip until it is cleared.
                if (viewModel.pendingSend.value == null && !DictationService.active) {
                    viewModel.pendingSend.value = id
                    viewModel.notice.value = null
                    TranscriptionUploader.upload(viewModel.appContext, id, SendOutcomeHandler(viewModel, 0))
                }
            }
            8 -> {
                val selected = capture as RecordingEntry
                val draft = viewModel as MutableState<RecordingEntry>
                draft.value = selected
            }
            9 -> {
                return (viewModel as SealedClassSerializer<*>).descriptor
            }
            10 -> {
                return (capture as EnumSerializer<*>).descriptor
            }
            11 -> {
                return (viewModel as ObjectSerializer<*>).descriptor
            }
            12 -> {
                return (viewModel as Json).deserializationNamesMap(capture as SerialDescriptor)
            }
            else -> {
                // Any key outside 0..12, negatives included, ends up here.
                return (capture as SerialDescriptor).let { d -> Array(d.elementsCount) { i -> (viewModel as JsonNamingStrategy).serialNameForJson(d, i, d.getElementName(i)) } }
            }
        }
        // Keys 0 to 8 return Unit; the rest return the helper's result.
        return Unit
    }
}
