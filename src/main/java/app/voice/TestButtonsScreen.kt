/*
 * Places action buttons in a column. Kind 0 shows a primary "Test it" button and a "Skip the test"
 * link, and any other kind shows a single "Cancel" button. Each action is remembered without keys,
 * so the state holders captured at first composition are kept for as long as this call site stays
 * composed.
 */
package app.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.voice.ApprovalResources
import app.dictation.DictationScreens.IconTextButton
import app.dictation.DictationScreens.LinkButton
import app.dictation.DictationScreens.IconLabelButton

/** "Test it" / "Skip the test" buttons (kind 0) or a "Cancel" button. */
internal class TestButtonsScreen(private val resultState: MutableState<Any?>, private val runningState: MutableState<Any?>, private val kind: Int) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
        0 -> {
        // "Test it" and "Cancel" both build a StatePairAction over the same two states, differing
        // only in the number passed, while "Skip" acts on runningState alone.
        val onTest = remember { StatePairAction(resultState, runningState, 1) }
        IconTextButton("Test it", ApprovalResources.primaryIcon, onClick = onTest)
        val onSkip = remember { SetStateAction(runningState, 8) }
        LinkButton("Skip the test", onClick = onSkip)
    }
else -> {
        val onCancel = remember { StatePairAction(resultState, runningState, 4) }
        IconLabelButton("Cancel", ApprovalResources.secondaryIcon, onCancel)
    }
    }
    }
}
