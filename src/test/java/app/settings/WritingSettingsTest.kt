/*
 * Signs in on a local FolServer in the field initializer, then opens Personalize from the home
 * screen's menu popup, toggles one writing setting and confirms it through the banner's Apply
 * sequence. The results are checked in three places: the local SettingsStore, the fields the next
 * dictation sends, or the settings stored on the account on the server. tearDown clears the static
 * DictationService.listener and Robolectric's audio source, so that no later test gets this test's
 * callback or samples.
 */
package app.settings

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import app.overlay.DictationCallback
import app.stats.SessionStore
import app.stats.SettingsStore
import app.taltalin.android.service.DictationService
import app.taltalin.android.service.feedMicrophone
import app.taltalin.android.service.silence
import app.taltalin.android.service.startAndStopDictation
import app.taltalin.android.service.tone
import app.taltalin.android.service.waitOnMainLooper
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAudioRecord

/** The writing settings on the Personalize tab, which the home screen's menu opens. */
@RunWith(AndroidJUnit4::class)
class WritingSettingsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("fol.prefs.android", 0)
    /**
     * The tokens and the onboarded flag are saved before the rule launches the activity, so it
     * opens signed in on the home screen.
     */
    private val server = FolServer().also {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", it.start().url)
        val tokens = it.signIn(EMAIL)
        SessionStore(app).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        prefs.edit().putBoolean("onboarded", true).commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        DictationService.listener = null
        ShadowAudioRecord.clearSource()
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun spokenCommandsChangesThatSettingAloneAndTheNextDictationSendsIt() {
        // A snapshot of every writing setting, so that the check can show exactly one key changed.
        val before = writing()
        openPersonalize()
        rule.onNodeWithText("Spoken commands").performScrollTo().performClick()
        apply()

        // The expected map is the snapshot with only spokenCommands replaced by false, so any
        // other change fails the test.
        assertEquals(before + ("spokenCommands" to false), writing())
        // The setting travels with the dictation as the string "false".
        assertEquals("false", dictate()["spokenCommands"])
    }

    @Test
    fun aChangeWhileFollowingTheAccountReachesIt() {
        prefs.edit().putBoolean("followAccountSettings", true).commit()
        openPersonalize()
        rule.onNodeWithText("Star out swearing").performScrollTo().performClick()
        apply()

        // The push to the account happens asynchronously, so the test waits until the server has a
        // maskSwearing value.
        waitOnMainLooper { server.settings(EMAIL)["settings"]!!.jsonObject["maskSwearing"] != null }
        val sent = server.settings(EMAIL)["settings"]!!.jsonObject
        assertEquals(true, sent["maskSwearing"]!!.jsonPrimitive.boolean)
        // The sent object also carries settings that were not touched, such as spokenCommands.
        assertEquals(true, sent["spokenCommands"]!!.jsonPrimitive.boolean)
    }

    private fun openPersonalize() {
        rule.onNodeWithContentDescription("Menu").performClick()
        // "Personalize" is also a tab label, so the match is limited to the entry inside the popup
        // menu.
        rule.onNode(hasText("Personalize") and hasAnyAncestor(isPopup())).performClick()
    }

    /** The banner's Apply, then the save's "Applying…" and "Applied" until editing resumes. */
    private fun apply() {
        rule.onNodeWithText("NOT APPLIED YET").performScrollTo()
        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithText("Applying…").assertExists()
        // The composition clock is moved by hand: "Applied" appears by 500 ms and is gone another
        // 1600 ms later.
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("Applied").assertExists()
        rule.mainClock.advanceTimeBy(1600)
        rule.waitForIdle()
        rule.onNodeWithText("Applied").assertDoesNotExist()
    }

    /**
     * translateTarget is read straight from prefs, alongside the values SettingsStore returns.
     */
    private fun writing(): Map<String, Any?> = SettingsStore(app).run {
        mapOf(
            "voice" to getVoice(), "language" to getLanguage(), "digits" to getDigits(), "lists" to getLists(),
            "spokenEmoji" to getSpokenEmoji(), "spokenCommands" to getSpokenCommands(),
            "maskSwearing" to getMaskSwearing(), "sentenceLines" to getSentenceLines(),
            "translateTarget" to prefs.getString("translateTarget", null),
        )
    }

    /** A short dictation through the service; the fields the stand-in got with it. */
    private fun dictate(): Map<String, String> {
        var done = false
        // The callback marks the dictation as finished, and the wait below relies on it.
        DictationService.listener = DictationCallback { done = true }
        // The microphone gets 0.3 s of silence and then 1.2 s of tone before the start and stop.
        feedMicrophone(silence(0.3) + tone(1.2))
        startAndStopDictation()
        waitOnMainLooper { done }
        // lastFields belongs to the most recent request; the !! makes the test fail if no request
        // arrived.
        return server.lastFields!!
    }

    private companion object {
        /**
         * One address is shared by the sign-in at setup and by the server lookups.
         */
        const val EMAIL = "ann@example.com"
    }
}
