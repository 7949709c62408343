/*
 * A one-argument callback whose branch depends on kind: it streams an audio chunk into a
 * DictationSession, switches the home tab, selects or queues a voice choice, stores a translation
 * target, updates a text state, or removes a posted Runnable. Shared state arrives as Compose
 * MutableState objects; branch 0 returns streamChunk's result and the rest return Unit.
 */
package app.overlay

import androidx.compose.runtime.MutableState
import app.api.DictationSession
import app.stats.Language
import app.stats.VoiceChoice
import app.taltalin.android.service.DictationService
import app.voice.HomeTab
import app.voice.HomeViewModel
import app.voice.SettingsEditorAction
import app.voice.SettingsEditor
import coroutines.HandlerContext

/**
 * Single-argument callback picked by kind. first and second are cast per kind, and arg is the call
 * argument.
 */
class ResultHandler(
  val first: Any?,
  val kind: Int,
  val second: Any?,
) : (Any?) -> Any? {
  override fun invoke(
    arg: Any?
  ): Any? =
    when (kind) {
      // first is passed uncast, so its type is left to streamChunk.
      0 ->
          DictationService.streamChunk(
            first,
            second as DictationSession,
            arg as ByteArray,
          )

      1 ->
          {
            first as MutableState<HomeTab>
            second as MutableState<Boolean>
            arg as HomeTab
            first.value = arg
            second.value = false
            Unit
          }

      2 ->
          {
            first as SettingsEditor
            second as MutableState<Any?>
            arg as String
            val choice = VoiceChoice.fromId(arg)
            val clean = VoiceChoice.Clean
            // Moving to Clean from another voice is parked as SettingsEditorAction(first, 0) in
            // second. Any other choice, or Clean while already Clean, is written to voice at once.
            if (choice == clean && first.voice() != clean) {
                second.value = SettingsEditorAction(first, 0)
            } else {
                first.voice.value = choice
            }
            Unit
          }

      3 ->
          {
            first as HomeViewModel
            second as MutableState<Boolean>
            arg as String
            val settings = first.prefs
            val target = Language.fromCode(arg)
            // The stored value is the code from Language, not arg as given.
            settings.prefs.edit().putString("translateTarget", target.code).apply()
            // SharedPreferences.apply() updates the in-memory values before it returns, so
            // bumpRevision runs after the new target is readable.
            first.bumpRevision()
            second.value = false
            Unit
          }

      4 ->
          {
            first as String
            second as MutableState<String>
            arg as String
            // arg is compared with first, not with second's current value, so an arg equal to
            // first is ignored even when second holds something else.
            if (arg != first) {
              second.value = arg
            }
            Unit
          }

      else ->
          {
            first as HandlerContext
            second as Runnable
            // removeCallbacks drops only posts of second that have not yet run.
            first.handler.removeCallbacks(second)
            Unit
          }
    }
}
