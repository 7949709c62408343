package app.voice

import app.stats.VoiceChoice
import app.voice.SettingsEditor as SettingsViewModel

/** Writes settings changes. */
internal class SettingsUpdater(private val viewModel: SettingsViewModel, private val kind: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // A value of the wrong type throws ClassCastException. Any kind other than 0 or 1 sets
    // maskSwearing.
    when (kind) {
      0 -> viewModel.voice.value = VoiceChoice.fromName(value as String)
      1 -> viewModel.spokenCommands.value = value as Boolean
      else -> viewModel.maskSwearing.value = value as Boolean
    }
  }
}
