package app.voice

import app.api.FolApi
import kotlinx.coroutines.CoroutineScope

class SessionCheckTask(
    private val viewModel: HomeViewModel,
    private val sessionName: String,
) : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val session = viewModel.session
        val account = viewModel.getAccount()
        // Gives true only when the result equals ApiStatus.Ok. Every other status gives false.
        return FolApi.addDictionaryWord(session, sessionName)
    }
}
