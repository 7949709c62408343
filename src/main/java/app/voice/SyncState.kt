/*
 * Two closed sets of screen states, one for the sync banner of the Lines tab and one for deleting
 * a line everywhere; both are sealed, so a when over either needs no else branch, and only
 * SyncDone carries data.
 */
package app.voice

/** The sync banner of the Lines tab: nothing to show, sync off, syncing, failed, or done. */
sealed interface SyncState

/** Nothing to show: the banner is idle. */
object SyncIdle : SyncState

object SyncOff : SyncState

object SyncInProgress : SyncState

object SyncFailed : SyncState

/** Sync finished; [count] lines came from the account's other devices. */
data class SyncDone(val count: Int) : SyncState

/** Deleting a line everywhere: nothing going on, deleting, deleted, or it failed. */
sealed interface DeleteState

object DeleteIdle : DeleteState

object DeleteInProgress : DeleteState

object DeleteDone : DeleteState

object DeleteFailed : DeleteState
