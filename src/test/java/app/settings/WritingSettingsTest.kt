package app.settings

import android.app.Application
import android.content.Intent
import android.os.Looper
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin

/** The writing settings on the Personalize tab, which the home screen's menu opens. */
@RunWith(AndroidJUnit4::class)
class WritingSettingsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("fol.prefs.android", 0)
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
        val before = writing()
        openPersonalize()
        rule.onNodeWithText("Spoken commands").performScrollTo().performClick()
        apply()

        assertEquals(before + ("spokenCommands" to false), writing())
        assertEquals("false", dictate()["spokenCommands"])
    }

    @Test
    fun aChangeWhileFollowingTheAccountReachesIt() {
        prefs.edit().putBoolean("followAccountSettings", true).commit()
        openPersonalize()
        rule.onNodeWithText("Star out swearing").performScrollTo().performClick()
        apply()

        waitFor { server.settings(EMAIL)["settings"]!!.jsonObject["maskSwearing"] != null }
        val sent = server.settings(EMAIL)["settings"]!!.jsonObject
        assertEquals(true, sent["maskSwearing"]!!.jsonPrimitive.boolean)
        assertEquals(true, sent["spokenCommands"]!!.jsonPrimitive.boolean)
    }

    private fun openPersonalize() {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNode(hasText("Personalize") and hasAnyAncestor(isPopup())).performClick()
    }

    /** The banner's Apply, then the save's "Applying…" and "Applied" until editing resumes. */
    private fun apply() {
        rule.onNodeWithText("NOT APPLIED YET").performScrollTo()
        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithText("Applying…").assertExists()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("Applied").assertExists()
        rule.mainClock.advanceTimeBy(1600)
        rule.waitForIdle()
        rule.onNodeWithText("Applied").assertDoesNotExist()
    }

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
        DictationService.listener = DictationCallback { done = true }
        val pcm = ByteArray(2 * 16_000 * 3 / 2).also { tone(it, 16_000 * 3 / 10) }
        var offset = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                val count = minOf(sizeInBytes, pcm.size - offset).coerceAtLeast(0)
                System.arraycopy(pcm, offset, audioData, offsetInBytes, count)
                offset += count
                if (count == 0) Thread.sleep(sizeInBytes / 32L).also { audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes) }
                return sizeInBytes
            }
        })
        val service = Robolectric.buildService(DictationService::class.java, Intent(DictationService.ACTION_START)).create().startCommand(0, 1)
        Thread.sleep(400)
        service.withIntent(Intent(DictationService.ACTION_STOP)).startCommand(0, 2)
        waitFor { done }
        return server.lastFields!!
    }

    /** A 440 Hz tone from sample [from] on: speech to the stand-in. */
    private fun tone(pcm: ByteArray, from: Int) {
        for (i in from until pcm.size / 2) {
            val s = (8000 * sin(2 * Math.PI * 440 * i / 16_000)).toInt()
            pcm[2 * i] = s.toByte()
            pcm[2 * i + 1] = (s shr 8).toByte()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
