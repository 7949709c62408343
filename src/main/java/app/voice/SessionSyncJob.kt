package app.voice

/**
 * Coroutine body that syncs one history line through the view model; the scope is unused.
 */
internal typealias SessionSyncJob = SyncSessionJob
