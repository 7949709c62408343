package app.voice

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.HistoryLine
import app.api.IconFactory
import app.stats.SettingsStore

/**
 * Kind 0 saves the chosen read-aloud voice and closes the picker; any other kind runs the given
 * click handler or, without one, reads the history line aloud.
 */
internal class SpeechActionRunner(
  private val owner: Any?,
  private val input: Any?,
  private val target: Any?,
  private val state: MutableState<Any?>,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        // The casts for this kind expect a SettingsStore, a String and a HomeViewModel. Any
        // other types throw ClassCastException.
        val prefs = owner as SettingsStore
        val voice = input as String
        val viewModel = target as HomeViewModel
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.prefs.edit().putString("readVoice", voice).apply()
        viewModel.refreshVoice()
        // Setting the state to null closes the picker.
        state.value = null
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val onClick = owner as (() -> Unit)?
        val context = input as Context
        val line = target as HistoryLine
        // A given click handler replaces speaking; the line is read aloud only when there is none.
        if (onClick != null) {
          onClick()
        } else {
          TtsManager.speak(context, line.text, IconFactory(7), IconFactory(7), StateSetterAction(state, 18))
        }
      }
    }
  }
}
