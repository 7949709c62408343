/*
 * Composes ApprovalLabels.title, DictationScreens.pillButton and DictationScreens.WordDiffText,
 * passing currentComposer by hand. It checks that they draw, take a click and recompose when
 * snapshot state changes. A second test checks the word keys WordDiffText compares by: case and
 * punctuation do not count.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.dictation.DictationScreens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The shared pieces as the screens call them, with the composer passed by hand. */
@RunWith(AndroidJUnit4::class)
class ThreadedPiecesTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun threadedCallsDrawAndClickAndFollowState() {
        // A snapshot int that the title reads during composition, so a click recomposes the title
        // with the new count.
        var clicks by mutableIntStateOf(0)
        rule.setContent {
            Column {
                ApprovalLabels.title("Turn it on? $clicks", currentComposer)
                // The button's click lambda raises clicks. The trailing numbers are passed as they
                // stand.
                DictationScreens.pillButton("All right", false, null, { clicks++ }, currentComposer, 390, 2)
                DictationScreens.WordDiffText("read this sentence", "read that sentence", currentComposer, 0)
            }
        }
        rule.onNodeWithText("Turn it on? 0").assertIsDisplayed()
        // WordDiffText draws the second text.
        rule.onNodeWithText("read that sentence").assertIsDisplayed()
        rule.onNodeWithText("All right").performClick()
        rule.onNodeWithText("Turn it on? 1").assertIsDisplayed()
        assertEquals(1, clicks)
    }

    @Test
    fun wordDiffComparesWordsWithoutCaseOrPunctuation() {
        val known = DictationScreens.wordKeys("Read this, sentence.").toSet()
        // read and Sentence! match keys of the first text; THAT does not, since this matches while
        // this and that differ. Result: true, false, true.
        assertEquals(listOf(true, false, true), "read THAT Sentence!".split(' ').map { DictationScreens.wordKey(it) in known })
    }
}
