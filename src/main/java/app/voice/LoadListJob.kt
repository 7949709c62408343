package app.voice

import app.compose.ComposeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.voice.HomeViewModel as SpeechViewModel
import app.voice.SessionLoader2 as ListLoader

class LoadListJob(
    private val viewModel: SpeechViewModel,
    private val failed: ComposeState,
    private val items: ComposeState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The loading runs on Dispatchers.IO, and the result is applied back in the caller's context.
     */
    override suspend fun invoke(p: CoroutineScope) {
        val line = withContext(Dispatchers.IO, ListLoader(viewModel)) as List<*>?
        // A null list means loading failed.
        if (line == null) failed.value = true else items.value = line
    }
}
