/*
 * Tests the Insights figures and the milestone notifications. Tone audio is uploaded straight
 * through FolApi, then the activity is brought back to the foreground so that its view model
 * refreshes from the server. resume first waits out the refresh the launch started, then pauses
 * and resumes the activity and waits until lastSyncTime changes, so assertions see figures from
 * after the uploads. Setup sits in init so the session and the onboarded flag exist before the
 * rule launches OnboardingActivity.
 */
package app.voice

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.FolApi
import app.api.Text
import app.onboarding.OnboardingActivity
import app.stats.SessionStore
import app.taltalin.android.service.tone
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playstore.PlayStoreStandIn

/** The Insights tab's figures and the word-milestone notification, from dictations the stand-in counted. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE])
class InsightsTest {
    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = context.getSharedPreferences("fol.prefs.android", 0)

    init {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        prefs.edit().putBoolean("onboarded", true).commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    /** One upload of [seconds] of speech, as the bubble sends it: 2.5 words a second. */
    private fun dictate(seconds: Double) {
        val pcm = tone(seconds)
        val access = SessionStore(context).decrypt("access")
        // The access token is decrypted from the saved session, and only a Text result counts as a
        // successful upload.
        assertTrue(FolApi.transcribe(pcm, access, "1.0", null, "auto", 12, "clean", false, false, false, false, false, null) is Text)
    }

    /** Back in the app: the account is refreshed; returns once that refresh has saved its figures. */
    private fun resume() {
        val viewModel = rule.activity.viewModel
        // The refresh the launch started is over first, so the one below is the only one running.
        waitFor { viewModel.lastSyncTime.value != null && !viewModel.syncing.value }
        val before = viewModel.lastSyncTime.value
        // Dropping to CREATED and back to RESUMED runs the stop and resume callbacks, which is the
        // return to the app that starts the refresh waited for below.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { viewModel.lastSyncTime.value != before }
    }

    /** Runs the main looper, where the view model's coroutines go on, until [done]. */
    private fun waitFor(done: () -> Boolean) = rule.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        done()
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun insightsShowTheWeeksWordsAndThenTheTimeSaved() {
        repeat(3) { dictate(8.0) }
        resume()
        rule.onNodeWithText("Insights").performClick()

        // Three 8 s uploads at 2.5 words a second make 60 words, which leaves 2,000 − 60 = 1,940.
        rule.waitUntil(20_000) { shows("60 of 2,000 used") }
        assertTrue(shows("1,940"))
        // The Compose test clock is moved on 4.6 s so that the time-saved figure comes up.
        rule.mainClock.advanceTimeBy(4_600)
        rule.waitUntil(20_000) { shows("saved, against typing it out") }
        assertTrue(shows("1m"))
    }

    @Test
    fun crossingAMarkPostsOneNotificationAndTheNextRefreshNone() {
        // The last claimed mark is 1,000, so only a higher mark can be announced.
        prefs.edit().putInt("claimedWordMark", 1_000).commit()
        server.setPlan(EMAIL, "pro")
        // Twelve 170 s uploads at 2.5 words a second make 12 × 425 = 5,100 words, which is past
        // the 5,000 mark.
        repeat(12) { dictate(170.0) }
        val manager = context.getSystemService(NotificationManager::class.java)!!

        resume()
        val posted = shadowOf(manager).allNotifications.single()
        assertTrue(posted.extras.getString("android.title")!!.startsWith("5,000 words with "))
        assertEquals("About 2 hours you did not spend typing.", posted.extras.getString("android.text"))
        // The notification's tap opens OnboardingActivity.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)

        // After the shade is cleared, the next refresh must post nothing for the mark already
        // announced.
        manager.cancelAll()
        resume()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun theSwipeHintShowsWithThePagerUntilClosedAlsoAfterARestart() {
        rule.onNodeWithText("Insights").performClick()
        waitFor { shows("These cards swipe") }
        rule.onNodeWithContentDescription("Close").performClick()
        waitFor { !shows("These cards swipe") }

        // Recreating the activity shows that closing the hint is remembered beyond the activity
        // instance.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("Insights").performClick()
        // Waiting for the figures first means the tab has loaded before the hint's absence is
        // checked.
        waitFor { shows("0 of 2,000 used") }
        assertFalse(shows("These cards swipe"))
    }

    @Test
    fun withMilestonesSwitchedOffOnPersonalizeACrossedMarkPostsNothing() {
        // Starting the claimed mark at 1 makes 1,000 the next mark to cross.
        prefs.edit().putInt("claimedWordMark", 1).commit()
        rule.onNodeWithText("Personalize").performClick()
        rule.onNodeWithText("Tell me about milestones").performScrollTo().performClick()
        assertFalse(prefs.getBoolean("notifyMilestones", true))
        // Three 140 s uploads make 3 × 350 = 1,050 words, which is past 1,000.
        repeat(3) { dictate(140.0) }

        resume()
        // The mark still advances to 1,000, even though no notification is posted.
        assertEquals(1_000, prefs.getInt("claimedWordMark", 0))
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
