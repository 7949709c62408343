/*
 * Drives the Lines tab of OnboardingActivity, which the compose rule launches against a FolServer
 * that the init block starts and signs into, and checks what the lines show and what each card's
 * actions change on the server and on screen. Each test seeds account lines on the server, or this
 * phone's lines in the LocalHistory file, and then calls resumeAndShow. That helper moves the
 * activity back to CREATED and on to RESUMED, then waits until the fetch that follows has finished
 * with the given texts on screen. Every wait goes through waitUntil, which idles Robolectric's
 * main looper on each poll so that posted work runs. tearDown clears the server address property
 * and stops the server.
 */
package app.voice

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.history.LocalHistory
import app.onboarding.OnboardingActivity
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import playstore.PlayStoreStandIn
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

/** The Lines tab of the launcher activity against the Fol stand-in: this phone's lines and the account's, and each card's actions. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp", shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE])
class LinesTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own server with an empty
     * history.
     */
    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    init {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        // The tokens the server issues are saved through SessionStore, so the launched app starts
        // signed in to that account.
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        // commit() writes the preference synchronously, unlike apply(), so the value is on disk
        // before the launch reads it.
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
        // TtsManager's fields outlive a test in the shared sandbox. Clearing them here means a
        // read-aloud test makes a fresh engine, and ShadowTextToSpeech's last instance is the one
        // this test created.
        TtsManager.engine = null
        TtsManager.ready = false
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    /** Back in the app: the lines are fetched again; returns once that fetch is over and [texts] show. */
    private fun resumeAndShow(vararg texts: String) {
        val viewModel = rule.activity.viewModel
        // The fetch the launch started is over first, so the one below is the only one running.
        waitUntil { viewModel.lastSyncTime.value != null && !viewModel.syncing.value }
        // The wait below ends only when lastSyncTime differs from this value, that is, when a
        // newer fetch has finished, not the launch's fetch.
        val before = viewModel.lastSyncTime.value
        // Going down to CREATED and back up to RESUMED takes the activity through onPause, onStop,
        // onStart and onResume, as leaving the app and coming back would.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitUntil {
            // Idling inside the condition lets the fetch's posted results reach the view model
            // between polls.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.lastSyncTime.value != before && texts.all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** The lines' work resumes on the main looper, which runs only while a test idles it. */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * fetchSemanticsNode fails unless exactly one node carries the text. A smaller top means the
     * node sits higher on the screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun linesFromTheAccountAndThisPhoneShowNewestFirst() {
        // The file is written after the activity has launched, so it is the resume fetch in
        // resumeAndShow that picks this line up. The line is a day newer than one account line and
        // a day older than the other.
        LocalHistory(context, EMAIL).file.writeText(
            """[{"id":"a1","text":"Said on this phone","createdAt":"2025-03-02T09:00:00.000Z"}]""",
        )
        server.addHistory(EMAIL, "Said on the Mac before", createdAt = "2025-03-01T09:00:00.000Z")
        server.addHistory(EMAIL, "Said on the Mac after", createdAt = "2025-03-03T09:00:00.000Z")

        resumeAndShow("Said on the Mac after", "Said on this phone", "Said on the Mac before")

        // Expected order from top to bottom: the newest account line, then the phone's line, then
        // the oldest account line.
        assertTrue(top("Said on the Mac after") < top("Said on this phone"))
        assertTrue(top("Said on this phone") < top("Said on the Mac before"))
    }

    @Test
    fun deletingALineRemovesItFromTheAccount() {
        server.addHistory(EMAIL, "Take this back")
        resumeAndShow("Take this back")

        // onNodeWithText needs a single match, so the card shows only one Delete button before
        // this click.
        rule.onNodeWithText("Delete").performClick()
        // The confirmation adds a second Delete node. onLast picks that confirming button rather
        // than the card's.
        rule.onAllNodesWithText("Delete").onLast().performClick()

        waitUntil { rule.onAllNodesWithText("Gone from every device on your account.").fetchSemanticsNodes().isNotEmpty() }
        // The server's list is empty before the card leaves the screen, so the delete reached the
        // account.
        assertTrue(server.history(EMAIL).isEmpty())
        waitUntil { rule.onAllNodesWithText("Take this back").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aPolishOutlivesItsCardKeepsTheLinesPlaceAndTheNextPolishRuns() {
        server.addHistory(EMAIL, "so um we meet at noon", createdAt = "2025-03-01T09:00:00.000Z", appName = "Notes")
        server.addHistory(EMAIL, "uh bring the notes", createdAt = "2025-03-02T09:00:00.000Z")
        resumeAndShow("so um we meet at noon", "uh bring the notes")
        // The index counts into the server's list, which puts the newer line first. So index 1 is
        // the noon line here and in the on-screen buttons alike. The text comes back with its JSON
        // quotes, which is why the expected strings below include them.
        fun text(id: Int) = server.history(EMAIL)[id]["text"].toString()

        // The card leaves the screen before the answer comes.
        server.answerDelayMs = 500
        rule.onAllNodesWithText("Polish again")[1].performClick()
        // Going to Insights and back disposes the card that started the polish.
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Lines").performClick()
        // Later answers come without delay, so the second polish below is not held up.
        server.answerDelayMs = 0
        // The server's text changes even though the card that asked for it is gone.
        waitUntil { text(1) == "\"So we meet at noon.\"" }
        waitUntil { rule.onAllNodesWithText("So we meet at noon.").fetchSemanticsNodes().isNotEmpty() }
        val polished = server.history(EMAIL)[1]
        // createdAt, appName and platform are unchanged after the polish, so the line keeps its
        // place in the list. platform reads macos because addHistory was called without a
        // platform. trim strips the JSON quotes.
        assertEquals(listOf("2025-03-01T09:00:00.000Z", "Notes", "macos"), listOf("createdAt", "appName", "platform").map { polished[it].toString().trim('"') })

        // Index 0 is the newer line. Its polish must still run after the first one finished
        // without its card.
        rule.onAllNodesWithText("Polish again")[0].performClick()
        waitUntil { text(0) == "\"Bring the notes.\"" }
    }

    @Test
    fun aPolishedLineOfThisPhoneKeepsItsNewTextBackInTheApp() {
        LocalHistory(context, EMAIL).file.writeText("""[{"id":"a1","text":"so um we meet at noon","createdAt":"2025-03-02T09:00:00.000Z"}]""")
        resumeAndShow("so um we meet at noon")

        rule.onNodeWithText("Polish again").performClick()
        // The new text shows first from the polish itself. The resumeAndShow call below then
        // checks it again after a fresh fetch, so it must have been saved rather than held only on
        // screen.
        waitUntil { shows("So we meet at noon.") }
        resumeAndShow("So we meet at noon.")
    }

    @Test
    fun showOlderGoesOnPastAPageOfTheAccountsAndroidLines() {
        // Sync with the account is switched on before the lines are fetched on resume.
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("syncWithAccount", true).commit()
        for (i in 10..54) server.addHistory(EMAIL, "Line $i", createdAt = "2025-03-01T09:00:$i.000Z", platform = "android")
        resumeAndShow("Line 54")

        // Scrolls the one scrollable list until the Show older button is composed, since it is
        // below the visible lines.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Show older"))
        rule.onNodeWithText("Show older").performClick()
        // getLines() reaches 45 only once the older lines have been loaded after the first ones.
        waitUntil { rule.activity.viewModel.getLines().size == 45 }
    }

    @Test
    fun readAloudWithThePhoneVoiceSpeaksTheLine() {
        server.addHistory(EMAIL, "Read me out")
        resumeAndShow("Read me out")

        rule.onNodeWithText("Read aloud").performClick()
        // The read-aloud panel shows while the phone's voice gets ready and reads.
        rule.onNodeWithText("Stop").assertExists()
        // TtsManager's engine was cleared in init, so the last TextToSpeech instance is the one
        // this read-aloud created.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test plays the engine's start by calling its init listener with SUCCESS. The spoken
        // text is checked only after that.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals("Read me out", engine.lastSpokenText)
    }

    @Test
    fun readAloudInFolsVoiceShowsThePanelUntilStopped() {
        server.addHistory(EMAIL, "Read me in Fol's voice")
        resumeAndShow("Read me in Fol's voice")
        // Chosen in the settings: the voice row opens the two voices.
        rule.onNodeWithText("Personalize").performClick()
        // The voice row labelled This phone opens the choice. Each node is scrolled into view
        // before it is clicked.
        rule.onNodeWithText("This phone").performScrollTo().performClick()
        rule.onNodeWithText("Fol's voice").performScrollTo().performClick()
        // The choice is only checked through the view model's readVoice. The test then goes back
        // to Lines to read.
        waitUntil { rule.activity.viewModel.readVoice.value == "fol" }
        rule.onNodeWithText("Lines").performClick()

        // A minute of audio, so that it is still playing when the panel is looked at.
        val audio = DataSource.toDataSource(java.io.File(context.cacheDir, "read-aloud.mp3").path)
        ShadowMediaPlayer.addMediaInfo(audio, ShadowMediaPlayer.MediaInfo(60_000, 0))
        rule.onNodeWithText("Read aloud").performClick()

        waitUntil { rule.onAllNodesWithText("Reading it out").fetchSemanticsNodes().isNotEmpty() }
        // The audio came from the server: a /speak call answered with status 200.
        assertTrue(server.calls().any { it.path == "/speak" && it.status == 200 })
        // No text naming this phone's own voice is shown, so the reading did not go to the phone's
        // voice.
        assertTrue(rule.onAllNodesWithText("This phone's own voice", substring = true).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Stop").performClick()
        waitUntil { rule.onAllNodesWithText("Reading it out").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun syncingThisPhonesLinesPushesThemAndAnAccountThatRefusesKeepsThemLocal() {
        LocalHistory(context, EMAIL).file.writeText("""[{"id":"a1","text":"Said on this phone","createdAt":"2025-03-02T09:00:00.000Z"}]""")
        // Kept on this phone is the line's state before any sync. resumeAndShow waits for both
        // texts.
        resumeAndShow("Said on this phone", "Kept on this phone")

        rule.onNodeWithText("Sync").performClick()
        // Both the server's list and the label have to change before the test goes on.
        waitUntil { server.history(EMAIL).isNotEmpty() && rule.onAllNodesWithText("Synced with your account").fetchSemanticsNodes().isNotEmpty() }

        // From here on, the server refuses the account's history, and a new unsynced line is put
        // on the phone.
        server.setKeepsHistoryLocal(EMAIL, true)
        LocalHistory(context, EMAIL).file.writeText("""[{"id":"a2","text":"Said again","createdAt":"2025-03-04T09:00:00.000Z"}]""")
        waitUntil { rule.onAllNodesWithText("Sync now").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Sync now").performClick()
        // The label goes back to Kept on this phone. The server still holds only the line pushed
        // before it refused, hence a size of 1.
        waitUntil { rule.onAllNodesWithText("Kept on this phone").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, server.history(EMAIL).size)
    }

    @Test
    fun syncSwitchedOnPersonalizeKeepsLinesOnThePhoneOrBringsTheAccountsAndSaysWhenTheAccountRefuses() {
        // Sync starts switched on, so the resume fetch shows both the phone's line and the
        // account's line.
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("syncWithAccount", true).commit()
        LocalHistory(context, EMAIL).file.writeText("""[{"id":"a1","text":"Said on this phone","createdAt":"2025-03-02T09:00:00.000Z"}]""")
        server.addHistory(EMAIL, "Said on the Mac")
        resumeAndShow("Said on this phone", "Said on the Mac")

        rule.onNodeWithText("Personalize").performClick()
        // Switching sync off in Personalize leaves only this phone's line on Lines.
        rule.onNodeWithText("Sync with my account").performScrollTo().performClick()
        rule.onNodeWithText("Lines").performClick()
        waitUntil { shows("Said on this phone") && !shows("Said on the Mac") }

        server.setKeepsHistoryLocal(EMAIL, true)
        LocalHistory(context, EMAIL).file.writeText("""[{"id":"a2","text":"Said again","createdAt":"2025-03-04T09:00:00.000Z"}]""")
        rule.onNodeWithText("Personalize").performClick()
        // Switching sync back on while the server refuses makes Personalize show the refusal
        // notice. The Mac line still comes back to Lines.
        rule.onNodeWithText("Sync with my account").performScrollTo().performClick()
        waitUntil { shows("Your account is set to keep history on each device only", substring = true) }
        rule.onNodeWithText("Lines").performClick()
        waitUntil { shows("Said on the Mac") }
    }

    /**
     * true when at least one node matches the text, or contains it when substring is true.
     */
    private fun shows(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
