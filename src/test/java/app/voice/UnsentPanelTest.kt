/*
 * Drives the Unsent panel on the Lines tab through OnboardingActivity, with two recordings left in
 * RecordingStore for the signed-in account before launch. The server field's initializer does all
 * the setup, because it runs before the rule field is built and so before the activity starts. One
 * recording is sent and its text checked in LocalHistory; the other is discarded through a confirm
 * dialog. tearDown clears the address property and stops the server.
 */
package app.voice

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.history.LocalHistory
import app.onboarding.OnboardingActivity
import app.stats.RecordingStore
import app.stats.SessionStore
import folserver.FolServer
import java.util.Properties
import keystore.AndroidKeyStoreStandIn
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Lines tab's Unsent panel: a kept recording sent again, another discarded. */
@RunWith(AndroidJUnit4::class)
class UnsentPanelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = RecordingStore(context)
    /**
     * The address property, tokens, onboarded flag and both recordings have to exist when the rule
     * launches the activity, so they are set here while the instance is built.
     */
    private val server = FolServer().also {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", it.start().url)
        val tokens = it.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
        // Start times of 1000 and 2000 ms. The first one is the one sent by the Send it click.
        keep("first", 1_000L)
        keep("second", 2_000L)
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun keptRecordingIsSentAgainAndADiscardedOneIsGone() {
        rule.onNodeWithText("2 dictations were not sent").assertExists()
        // onNodeWithText needs a single match: the panel shows one Send it for the two recordings.
        rule.onNodeWithText("Send it").performClick()
        // Waits up to 15 s for the send's confirmation on screen.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Sent. The words are in Lines.").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("second"), store.listEntries().map { it.id })
        // single() fails unless exactly one line was saved locally, the server's transcript of the
        // sent recording.
        assertEquals("One two three.", LocalHistory(context, EMAIL).load().single().text)

        rule.onNodeWithText("Discard").performClick()
        // The second Discard is the confirming button inside the dialog, not the panel's.
        rule.onNode(hasText("Discard") and hasAnyAncestor(isDialog())).performClick()
        // The store is empty right after confirming, before the message is dismissed with OK.
        assertTrue(store.listEntries().isEmpty())
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Send it").assertDoesNotExist()
    }

    /** A recording of 1.2 s of speech the service kept for [EMAIL], started at [startedAt]. */
    private fun keep(id: String, startedAt: Long) {
        // 1.2 s at 16000 samples a second gives 19200 samples, and 2 bytes each gives 38400 bytes.
        val pcm = ByteArray(1.2.times(16_000).toInt() * 2)
        for (i in 0 until pcm.size / 2) {
            // A 440 Hz sine of amplitude 8000, within the 16-bit range.
            val s = (8000 * sin(2 * Math.PI * 440 * i / 16_000)).toInt()
            // Little-endian 16-bit PCM: the low byte first, then the high byte from shifting right
            // by 8.
            pcm[2 * i] = s.toByte()
            pcm[2 * i + 1] = (s shr 8).toByte()
        }
        store.pcmFile(id).writeBytes(pcm)
        // The metadata ties the recording to the account and stores its start time as text.
        store.writeMeta(id, Properties().apply {
            setProperty("account", EMAIL)
            setProperty("startedAt", startedAt.toString())
        })
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
