package app.ime

import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Forwards state updates to [connection] only while this relay is the current session of
 * [sessionRef].
 */
class SessionRelay(
  val sessionRef: TextInputService,
  val connection: PlatformTextInputService,
) {
  fun forwardState(oldValue: TextFieldValue?, newValue: TextFieldValue) {
    // Updates from a relay that is no longer the current session are dropped.
    if (sessionRef._currentInputSession.get() == this) {
      connection.updateState(oldValue, newValue)
    }
  }
}
