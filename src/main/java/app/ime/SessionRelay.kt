package app.ime

/**
 * Forwards state updates to [connection] only while this relay is the current session of
 * [sessionRef].
 */
class SessionRelay(
  val sessionRef: SessionHolder,
  val connection: PlatformInput,
) {
  fun forwardState(oldValue: EditingValue?, newValue: EditingValue) {
    // Updates from a relay that is no longer the current session are dropped.
    if (sessionRef.currentSession.get() == this) {
      connection.updateState(oldValue, newValue)
    }
  }
}
