/*
 * Fetches the account's dictionary with the view model's session, as a suspend function object a
 * coroutine launcher can run.
 */
package app.voice

import app.api.FolApi
import kotlinx.coroutines.CoroutineScope

class FetchDictionaryTask(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> WordList? {
    override suspend operator fun invoke(scope: CoroutineScope): WordList? {
        val session = viewModel.session
        val account = viewModel.getAccount()
        // Passes through whatever fetchDictionary returns, null included.
        return FolApi.fetchDictionary(session)
    }
}
