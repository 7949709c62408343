package app.voice

import android.app.Application
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The personal dictionary ("Your words") against the Fol stand-in's /library. */
@RunWith(AndroidJUnit4::class)
class DictionaryTest {
    @get:Rule
    val rule = createComposeRule()

    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
    }

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    private fun add(word: String) {
        rule.onNodeWithText("Add a word").performTextInput(word)
        rule.onNodeWithText("Add").performClick()
    }

    @Test
    fun aWordAlreadyThereInOtherCaseIsNotAddedAgain() {
        server.addWord(EMAIL, "Ljubljana")
        val viewModel = HomeViewModel(context)
        rule.setContent { WordsScreenLambda(viewModel, mutableStateOf<Any?>(true), 1).invoke(currentComposer, 0) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Ljubljana").fetchSemanticsNodes().isNotEmpty() }

        add("  Marta ")
        rule.waitUntil(5_000) { server.words(EMAIL) == listOf("Ljubljana", "Marta") }
        add("MARTA")
        rule.waitForIdle()

        assertEquals(listOf("Ljubljana", "Marta"), server.words(EMAIL))
        assertEquals(1, server.calls().count { it.method == "PUT" && it.path == "/library" })
        assertEquals(1, rule.onAllNodesWithText("Marta").fetchSemanticsNodes().size)
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
