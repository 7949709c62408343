/*
 * Drives "Only my voice" in the Personalize tab of OnboardingActivity. The microphone is fed
 * through Robolectric's AudioRecord source, and a FolServer answers both the voice test and the
 * dictations. Recording checks the sample file at a fixed path: kept for speech, unchanged for
 * silence or when the app is left mid-recording. Testing checks the server's verdict, and deleting
 * checks that later dictations carry no voice match. advance moves the compose clock and the
 * system clock together in 50 ms steps. The server field's initializer sets everything up before
 * the rule launches the activity, and tearDown undoes the listener, the states and the source.
 */
package app.voice

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.DeliveryResult
import app.api.Text
import app.audio.AudioCodec
import app.onboarding.OnboardingActivity
import app.overlay.DictationCallback
import app.stats.SessionStore
import app.taltalin.android.service.DictationService
import app.taltalin.android.service.feedMicrophone
import app.taltalin.android.service.startAndStopDictation
import app.taltalin.android.service.tone
import app.taltalin.android.service.waitOnMainLooper
import folserver.FolServer
import java.io.File
import java.time.Duration
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemClock

/**
 * "Only my voice" from the Personalize tab of the launcher activity: the microphone fed by
 * Robolectric's AudioRecord source, the Fol stand-in answering the test and the dictations.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class VoiceSampleTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val sample = File(context.filesDir, "voice-sample.wav")
    /**
     * Runs before the rule field is built, so the server address, tokens, onboarded flag and
     * microphone permission are in place when the activity starts.
     */
    private val server = FolServer().also {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", it.start().url)
        val tokens = it.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
        // RECORD_AUDIO is granted in advance, so recording starts without a permission prompt.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        forgetVoiceSampleState()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        // The listener and the AudioRecord source would otherwise carry into later tests.
        DictationService.listener = null
        forgetVoiceSampleState()
        ShadowAudioRecord.clearSource()
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun recordingSpeechKeepsTheSampleAndSilenceIsRefused() {
        openVoiceSample("Set up")
        feedMicrophone(tone(7.0, 4000, gaps = true))
        rule.onNodeWithText("Record my voice").performClick()
        // 10.5 s on both clocks is enough for the recording to finish on its own, since the sample
        // file exists right after.
        advance(10_500)
        assertTrue(sample.isFile)
        rule.onNodeWithText("Test it").assertExists()
        // These bytes are the reference for the two failed recordings below.
        val kept = sample.readBytes()

        // An empty source gives the recorder no speech.
        feedMicrophone(ByteArray(0))
        rule.onNodeWithText("Record again").performClick()
        advance(10_500)
        rule.onNodeWithText("Fol couldn't hear you. Check the microphone and try again.").assertExists()
        // A refused recording leaves the kept sample untouched.
        assertArrayEquals(kept, sample.readBytes())

        // Leaving the app mid-recording stops it.
        feedMicrophone(tone(7.0, 4000, gaps = true))
        rule.onNodeWithText("Record again").performClick()
        advance(5_000)
        // Dropping to CREATED and resuming is leaving the app 5 s into the recording. The 6 s
        // after that let the stop show.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        advance(6_000)
        rule.onNodeWithText("Recording stopped when you left Fol. Try again.").assertExists()
        assertArrayEquals(kept, sample.readBytes())
    }

    @Test
    fun testItShowsTheVerdictOfTheServer() {
        // A sample already exists, so the sheet opens on the button that tests it.
        sample.writeBytes(AudioCodec.encode(tone(7.0, 4000, gaps = true)))
        openVoiceSample("Try it and turn on")
        // Pressed twice: the second press comes after the microphone is fed, so that press records
        // the test reading.
        rule.onNodeWithText("Test it").performClick()
        // Read while a video plays louder: the stand-in keeps the words as loud as the sample.
        feedMicrophone(tone(1.8, 4000, gaps = true) + tone(1.8, 20_000, gaps = true))
        rule.onNodeWithText("Test it").performClick()
        advance(10_500)
        // The verdict depends on the server's answer, so the test waits on real time up to 15 s,
        // not only on the advanced clocks.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("It works").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("One two three four five six seven eight.").assertExists()
        // A test is a trial of the filter: it is not counted as words used.
        assertEquals(0, server.weeklyWords(EMAIL))
    }

    @Test
    fun deletingTheSampleRemovesItAndTheNextDictationSendsNone() {
        sample.writeBytes(AudioCodec.encode(tone(7.0, 4000, gaps = true)))
        // followMyVoice turned on with a sample makes the dictation carry heardAll.
        context.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("followMyVoice", true).commit()
        assertNotNull(dictate(tone(1.2, 4000, gaps = true)).result.heardAll)

        openVoiceSample("Manage")
        rule.onNodeWithText("Delete my voice").performClick()
        // Deleting removes the file at once, and the sheet goes back to Set up.
        assertFalse(sample.exists())
        rule.onNodeWithText("Set up").assertExists()
        // Without the sample, the same dictation comes back with heardAll null.
        assertNull(dictate(tone(1.2, 4000, gaps = true)).result.heardAll)
    }

    /** The sheet's flag and the sample's caches live as long as the process: each test starts without them. */
    private fun forgetVoiceSampleState() {
        VoiceSampleState.recordingState.value = false
        VoiceSampleState.hasSampleState.value = null
        VoiceSampleState.followMyVoiceState.value = null
    }

    /**
     * Opens the Personalize tab, then scrolls to the button and clicks it.
     */
    private fun openVoiceSample(button: String) {
        rule.onNodeWithText("Personalize").performClick()
        rule.onNodeWithText(button).performScrollTo().performClick()
    }

    /** The compose clock and the system clock on by [ms], the microphone's thread given real time to read. */
    private fun advance(ms: Long) {
        // One step per 50 ms: 10_500 gives 210 steps, about 420 ms of real sleep in total.
        repeat((ms / 50).toInt()) {
            rule.mainClock.advanceTimeBy(50)
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            // A 2 ms real sleep per step lets the microphone's own thread read from the source.
            Thread.sleep(2)
        }
        rule.waitForIdle()
    }

    /** START, the recorder reads [pcm], STOP: the transcript the listener gets. */
    private fun dictate(pcm: ByteArray): Text {
        val results = ArrayList<DeliveryResult>()
        // Each delivered result is collected. The listener is cleared again in tearDown.
        DictationService.listener = DictationCallback { results += it }
        feedMicrophone(pcm)
        startAndStopDictation()
        // Waits on the main looper up to 20 s for the first result.
        waitOnMainLooper(20_000) { results.isNotEmpty() }
        // single() fails on more than one result, and the cast fails if the result is not a Text.
        return results.single() as Text
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
