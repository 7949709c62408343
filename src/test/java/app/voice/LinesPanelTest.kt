package app.voice

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.history.LocalHistory
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The Lines tab against the Fol stand-in: this phone's lines and the account's, and each card's actions. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp")
class LinesPanelTest {
    @get:Rule
    val rule = createComposeRule()

    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: HomeViewModel

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        TtsManager.engine = null
        TtsManager.ready = false
        viewModel = HomeViewModel(context)
    }

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    private fun showLines(vararg texts: String) {
        rule.setContent { LinesPanel(viewModel) }
        MainScope().launch { viewModel.refreshAccount() }
        rule.waitUntil(5_000) { texts.all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
    }

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun linesFromTheAccountAndThisPhoneShowNewestFirst() {
        LocalHistory(context, EMAIL).file.writeText(
            """[{"id":"a1","text":"Said on this phone","createdAt":"2025-03-02T09:00:00.000Z"}]""",
        )
        server.addHistory(EMAIL, "Said on the Mac before", createdAt = "2025-03-01T09:00:00.000Z")
        server.addHistory(EMAIL, "Said on the Mac after", createdAt = "2025-03-03T09:00:00.000Z")

        showLines("Said on the Mac after", "Said on this phone", "Said on the Mac before")

        assertTrue(top("Said on the Mac after") < top("Said on this phone"))
        assertTrue(top("Said on this phone") < top("Said on the Mac before"))
    }

    @Test
    fun deletingALineRemovesItFromTheAccount() {
        server.addHistory(EMAIL, "Take this back")
        showLines("Take this back")

        rule.onNodeWithText("Delete").performClick()
        rule.onAllNodesWithText("Delete").onLast().performClick()

        rule.waitUntil(5_000) { server.history(EMAIL).isEmpty() }
        rule.onNodeWithText("Gone from every device on your account.").assertExists()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Take this back").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun polishAgainReplacesTheLineText() {
        server.addHistory(EMAIL, "so um we meet at noon")
        showLines("so um we meet at noon")

        rule.onNodeWithText("Polish again").performClick()

        rule.waitUntil(5_000) { rule.onAllNodesWithText("So we meet at noon.").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(5_000) { server.history(EMAIL).single()["text"].toString() == "\"So we meet at noon.\"" }
    }

    @Test
    fun readAloudWithThePhoneVoiceSpeaksTheLine() {
        server.addHistory(EMAIL, "Read me out")
        showLines("Read me out")

        rule.onNodeWithText("Read aloud").performClick()
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals("Read me out", engine.lastSpokenText)
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
