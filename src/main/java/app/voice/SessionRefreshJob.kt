package app.voice

/**
 * Suspends until store.fetchRemoteWords returns; this job does nothing else.
 */
private suspend fun sessionRefreshJob(store: HomeViewModel) {
    store.fetchRemoteWords()
}
