package app.voice

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The read-aloud panel's buttons that start work in [scope]: kind 1 reads the finished state's
 * text out again on the player ([second] the SpeechPlayer, [third] the state); kind 7 opens the
 * account page ([second] the view model, [third] the context). These are ActionRunner's tags 1
 * and 7, which the panel calls by this name.
 */
class ScopedAction(private val scope: CoroutineScope, private val second: Any, private val third: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> scope.launch { (second as SpeechPlayer).setMessage(third as UiMarker) }
            else -> scope.launch { (second as HomeViewModel).openAccountPage(third as Context) }
        }
    }
}
