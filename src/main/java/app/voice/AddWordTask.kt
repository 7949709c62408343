/*
 * Adds one word to the dictionary through FolApi, as a suspend block that takes a CoroutineScope.
 */
package app.voice

import app.api.FolApi
import kotlinx.coroutines.CoroutineScope

class AddWordTask(
    private val viewModel: HomeViewModel,
    private val word: String,
) : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The session is read at call time, not at construction, so a sign-in made after the task
        // was built is used.
        val session = viewModel.session
        val account = viewModel.getAccount()
        // Gives true only when the result equals ApiStatus.Ok. Every other status gives false.
        return FolApi.addDictionaryWord(session, word)
    }
}
