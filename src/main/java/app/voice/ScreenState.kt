package app.voice

/** The sync banner of the Lines tab: nothing to show, sync off, syncing, failed, or done. */
sealed interface ScreenState {
    /** The names some screens give the states below. */
    companion object {
        /** Nothing to show: the banner is idle. */
        val Home: ScreenState get() = app.voice.AccountUnauthorized
        val AccountUnauthorized: ScreenState get() = app.voice.AccountUnauthorized
        /** Lines are being pulled in from the account. */
        val Pulling: ScreenState get() = SyncInProgress
    }
}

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
