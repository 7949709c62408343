package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hands the text of a text action to the runner in a new coroutine. */
internal fun CoroutineScope.launchTextAction(runner: ActionRunner, action: Action) {
    launch {
        // The action must be a TextAction. Any other type throws inside the launched coroutine.
        runner.perform((action as TextAction).text)
    }
}
