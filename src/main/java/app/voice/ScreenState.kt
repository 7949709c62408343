package app.voice

/** The sync banner of the Lines tab: nothing to show, sync off, syncing, failed, or done. */
sealed interface ScreenState

object AccountUnauthorized : ScreenState

object SyncOff : ScreenState

object SyncInProgress : ScreenState

object SyncFailed : ScreenState

/** Sync finished; [count] lines came from the account's other devices. */
data class SyncDone(val count: Int) : ScreenState

/** Deleting a line everywhere: nothing going on, deleting, deleted, or it failed. */
sealed interface DeleteState

object ProfileStateDefault : DeleteState

object DeleteInProgress : DeleteState

object DeleteDone : DeleteState

object DeleteFailed : DeleteState
