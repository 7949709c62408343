package app.voice

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.FolApi
import app.api.Text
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
import kotlin.math.sin

/** The Insights tab's figures and the word-milestone notification, from dictations the stand-in counted. */
@RunWith(AndroidJUnit4::class)
class InsightsTest {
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
        viewModel = HomeViewModel(context)
    }

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    /** One upload of [seconds] of speech, as the bubble sends it: 2.5 words a second. */
    private fun dictate(seconds: Double) {
        val pcm = ByteArray((seconds * 16_000).toInt() * 2)
        for (i in 0 until pcm.size / 2) {
            val s = (8000 * sin(2 * Math.PI * 440 * i / 16_000)).toInt()
            pcm[2 * i] = s.toByte()
            pcm[2 * i + 1] = (s shr 8).toByte()
        }
        val access = SessionStore(context).decrypt("access")
        val result = FolApi.transcribe(pcm, access, "1.0", null, "auto", 12, "clean", false, false, false, false, false, null)
        assertTrue(result is Text)
    }

    private fun refresh() {
        val job = MainScope().launch { viewModel.refreshAccount() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun insightsShowTheWeeksWordsAndThenTheTimeSaved() {
        repeat(3) { dictate(8.0) }
        rule.setContent { InsightsPanel(viewModel) }
        MainScope().launch { viewModel.refreshAccount() }

        rule.waitUntil(5_000) { shows("60 of 2,000 used") }
        assertTrue(shows("1,940"))
        rule.mainClock.advanceTimeBy(4_600)
        rule.waitUntil(5_000) { shows("saved, against typing it out") }
        assertTrue(shows("1m"))
    }

    @Test
    fun crossingAMarkPostsOneNotificationAndTheNextRefreshNone() {
        context.getSharedPreferences("fol.prefs.android", 0).edit().putInt("claimedWordMark", 1_000).commit()
        server.setPlan(EMAIL, "pro")
        repeat(12) { dictate(170.0) }
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)

        refresh()
        val posted = notifications.allNotifications.single()
        assertEquals("5,000 words with Voxa", posted.extras.getString("android.title"))
        assertEquals("About 2 hours you did not spend typing.", posted.extras.getString("android.text"))

        manager.cancelAll()
        refresh()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
