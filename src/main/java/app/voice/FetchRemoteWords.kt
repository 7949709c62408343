/*
 * Private top-level forwarder to the view model's word fetch.
 */
package app.voice

/**
 * Suspends until viewModel.fetchRemoteWords returns; this job does nothing else.
 */
private suspend fun fetchRemoteWords(viewModel: HomeViewModel) {
    viewModel.fetchRemoteWords()
}
