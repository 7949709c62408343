/*
 * Composes single settings composables with a real HomeViewModel on the application context, with
 * no activity. The first test shows that a slider change is only a draft until it is confirmed;
 * the second types into the playground and reads the word count.
 */
package app.settings

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.dictation.DictationUtils
import app.voice.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The bubble's settings and the playground, composed with the app's view model. */
@RunWith(AndroidJUnit4::class)
class BubbleAndPlaygroundTest {
    @get:Rule
    val rule = createComposeRule()

    private val viewModel = HomeViewModel(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun aBubbleSizeIsKeptOnlyOnceItIsUsed() {
        rule.setContent { Column { FollowSettingsStore(viewModel); BubbleSettings(viewModel) } }
        rule.onNodeWithText("Bubble size").performClick()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0.75f..1.35f))).performSemanticsAction(SemanticsActions.SetProgress) { it(1.2f) }
        // Dragging the slider alone leaves the stored scale at 1.0.
        assertEquals(1.0f, viewModel.prefs.getBubbleScale())

        rule.onNodeWithText("Use this size").performClick()
        rule.waitForIdle()
        assertEquals(1.2f, viewModel.prefs.getBubbleScale(), 0.001f)
        // The confirmed scale is shown as a percentage, so 1.2 reads as 120%.
        rule.onNodeWithText("120%").assertExists()
    }

    @Test
    fun thePlaygroundCountsWordsUntilCleared() {
        rule.setContent { Column { DictationUtils.Playground(viewModel) {} } }
        // The double space still gives three words, so a run of spaces does not count as an empty
        // word.
        rule.onNode(hasSetTextAction()).performTextInput("one two  three")
        rule.onNodeWithText("3 words").assertExists()
        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithText("0 words").assertExists()
    }
}
