package app.voice

import app.stats.VoiceChoice

/** Writes settings changes. */
internal class SettingsUpdater(private val editor: SettingsEditor, private val kind: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // A value of the wrong type throws ClassCastException. Any kind other than 0 or 1 sets
    // maskSwearing.
    when (kind) {
      0 -> editor.voice.value = VoiceChoice.fromName(value as String)
      1 -> editor.spokenCommands.value = value as Boolean
      else -> editor.maskSwearing.value = value as Boolean
    }
  }
}
