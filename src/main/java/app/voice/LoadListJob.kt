/*
 * Loads a list through WordsLoader on the IO dispatcher. The result goes into items, or failed is
 * set to true when it is null. The scope argument is never read.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

class LoadListJob(
    private val viewModel: HomeViewModel,
    private val failed: MutableState<Any?>,
    private val items: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = withContext(Dispatchers.IO, WordsLoader(viewModel)) as List<*>?
        // A null list means loading failed.
        if (list == null) failed.value = true else items.value = list
    }
}
