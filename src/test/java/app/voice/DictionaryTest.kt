/*
 * Tests the personal dictionary screen inside the onboarding activity for a signed-in user who has
 * already onboarded and whose server library starts with one word. Setup sits in init because
 * JUnit builds the test object before applying the rule that launches the activity, so the tokens,
 * server address and onboarded flag are in place when the activity starts. The test adds words
 * through the text field, checks the server's list and its count of PUT calls, and removes a word
 * through its content description.
 */
package app.voice

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playstore.PlayStoreStandIn

/** The personal dictionary ("Your words"), opened from the Personalize tab, against the Fol stand-in's /library. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp", shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE])
class DictionaryTest {
    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    init {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
        server.addWord(EMAIL, "Ljubljana")
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    /**
     * Idling the main looper on each poll lets the screen's posted work finish between checks, for
     * up to 20 s.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun add(word: String) {
        rule.onNodeWithText("Add a word").performTextInput(word)
        rule.onNodeWithText("Add").performClick()
    }

    @Test
    fun wordsAreAddedOnceWhateverTheCaseAndRemoved() {
        rule.onNodeWithText("Personalize").performClick()
        rule.onNodeWithText("Names Fol spells your way").performScrollTo().performClick()
        waitFor { rule.onAllNodesWithText("Ljubljana").fetchSemanticsNodes().isNotEmpty() }

        // The surrounding spaces are expected to be trimmed, so the server stores "Marta".
        add("  Marta ")
        waitFor { server.words(EMAIL) == listOf("Ljubljana", "Marta") }
        // "MARTA" matches "Marta" ignoring case, so no second PUT goes out and only one row shows.
        add("MARTA")
        rule.waitForIdle()
        assertEquals(1, server.calls().count { it.method == "PUT" && it.path == "/library" })
        assertEquals(1, rule.onAllNodesWithText("Marta").fetchSemanticsNodes().size)

        rule.onNodeWithContentDescription("Remove Ljubljana").performClick()
        waitFor { server.words(EMAIL) == listOf("Marta") && rule.onAllNodesWithText("Ljubljana").fetchSemanticsNodes().isEmpty() }
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
