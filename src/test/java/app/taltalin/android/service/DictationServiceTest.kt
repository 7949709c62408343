/*
 * Runs DictationService through whole dictations with no UI. Each test feeds a chosen PCM buffer
 * to the microphone, sends START and STOP through Robolectric, and waits on the main looper for
 * the listener's DeliveryResult. Results pile up in arrival order, so a test that dictates several
 * times reads the nth one. Besides the result, tests check the server's recorded calls, the local
 * history and the RecordingStore, which keeps recordings that were not sent.
 */
package app.taltalin.android.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.DeliveryResult
import app.api.Failed
import app.api.Offline
import app.api.OutOfWords
import app.api.SignedOut
import app.api.Text
import app.history.LocalHistory
import app.overlay.DictationCallback
import app.overlay.TranscriptionUploader
import app.stats.RecordingStore
import app.stats.SessionStore
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Dictations from START to the transcript, through the service as Android runs it, the microphone
 * fed by Robolectric's AudioRecord source and the Fol stand-in answering.
 */
@RunWith(AndroidJUnit4::class)
class DictationServiceTest {
    private val server = FolServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = context.getSharedPreferences("fol.prefs.android", 0)
    /**
     * Holds every result the service reports, in arrival order; the nth dictation of a test is
     * results[n-1].
     */
    private val results = ArrayList<DeliveryResult>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(context).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        // The listener is static on DictationService, so tearDown sets it to null to keep results
        // from reaching other tests.
        DictationService.listener = DictationCallback { results += it }
    }

    @After
    fun tearDown() {
        DictationService.listener = null
        ShadowAudioRecord.clearSource()
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun shortDictationStreamsAndCommits() {
        // 0.3 s of silence then 1.2 s of tone. With the settings as they are, the transcript comes
        // from the stream and no /transcribe upload is made.
        val text = dictate(silence(0.3) + tone(1.2))

        assertEquals("One two three.", text.result.text)
        assertEquals("folserver-stream", text.result.provider)
        assertEquals("One two three.", LocalHistory(context, EMAIL).load().single().text)
        assertTrue(server.calls().none { it.path == "/transcribe" })
    }

    @Test
    fun withoutTheFastPathOneUploadSendsItAndTheAccountGetsTheLine() {
        // commit writes synchronously, so the service sees both settings when it starts.
        prefs.edit().putBoolean("fastPath", false).putBoolean("syncWithAccount", true).commit()

        val text = dictate(silence(0.3) + tone(1.2))

        assertEquals("folserver", text.result.provider)
        assertEquals("One two three.", LocalHistory(context, EMAIL).load().single().text)
        // The line reaches the server's history asynchronously, so the test polls for it.
        waitOnMainLooper { server.history(EMAIL).isNotEmpty() }
        assertEquals("One two three.", server.history(EMAIL).single()["text"].toString().trim('"'))
    }

    @Test
    fun recordingLongerThan170SecondsGoesInPieces() {
        // 1.2 + 172 + 1.2 = 174.4 s of audio, which is over 170 s, so the upload goes in two
        // pieces, each transcribed as "One two three.". feedMicrophone hands the audio over at
        // once, so the test takes far less time than that.
        val text = dictate(tone(1.2) + silence(172.0) + tone(1.2))

        assertEquals("One two three. One two three.", text.result.text)
        assertEquals(2, server.calls().count { it.path == "/transcribe" && it.status == 200 })
        // Once both pieces are delivered, no recording is left in storage.
        assertTrue(RecordingStore(context).listEntries().isEmpty())
    }

    @Test
    fun recordingAndroidStopsIsKeptAndCanBeSentAgain() {
        // Half a second or less is not worth keeping.
        killAfter(ByteArray(0), 100)
        // With an empty buffer the microphone gives only about 100 ms of silence at real time, so
        // the failure cannot be retried and nothing is kept.
        assertEquals(Failed("Android stopped the recording.", false), results.single())
        assertTrue(RecordingStore(context).listEntries().isEmpty())

        // 1.5 s of audio arrives at once, before the 300 ms kill, so it is kept as pending, marked
        // retryable and announced in a notification.
        killAfter(silence(0.3) + tone(1.2), 300)
        assertEquals(Failed("Android stopped the recording.", true), results[1])
        val kept = RecordingStore(context).listPending(EMAIL).single()
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("A dictation was not sent", notices.single().extras.getString("android.title"))

        // The Unsent panel's "Send it".
        TranscriptionUploader.upload(context, kept.id) { results += it as DeliveryResult }
        // The result is the third because the two killed dictations gave results 1 and 2.
        val sent = awaitResult(3) as Text
        assertEquals("One two three.", sent.result.text)
        assertTrue(RecordingStore(context).listEntries().isEmpty())
        assertEquals("One two three.", LocalHistory(context, EMAIL).load().single().text)
    }

    @Test
    fun streamErrorsEndTheDictationOnlyWhenTerminalAndUnsentRecordingsAreKept() {
        val speech = silence(0.3) + tone(1.2)

        // The stream refuses the expired token; the upload refreshes it and delivers.
        server.expireAccessTokens()
        // dictate(speech, n) expects this to be the nth result in this test.
        assertEquals("folserver", dictate(speech, 1).let { (it as Text).result.provider })

        // A terminal code ends it without an upload.
        server.setWeeklyAllowance(EMAIL, 0)
        // Counting uploads before and after shows that the out-of-words stream ended the dictation
        // without a fallback upload.
        val uploads = server.calls().count { it.path == "/transcribe" }
        assertEquals(
            OutOfWords("You've used this week's free words. They come back when your week resets."),
            dictate(speech, 2),
        )
        assertEquals(uploads, server.calls().count { it.path == "/transcribe" })
        // The allowance is restored so that each later dictation fails only for the reason it sets
        // up.
        server.setWeeklyAllowance(EMAIL, 2000)

        server.setTranscribeOutage(503, "service_paused")
        assertEquals(Failed("Fol is paused until midnight UTC.", true), dictate(speech, 3))
        server.clearTranscribeOutage()

        server.expireAccessTokens()
        server.revokeRefreshTokens()
        assertEquals(SignedOut, dictate(speech, 4))

        server.shutdown()
        assertEquals(Offline, dictate(speech, 5))

        // Only the first dictation was delivered; the four that ended in OutOfWords, Failed,
        // SignedOut and Offline left their recordings stored.
        assertEquals(4, RecordingStore(context).listEntries().size)
    }

    /**
     * Starts a dictation and destroys the service after ms without sending STOP, as when Android
     * stops it.
     */
    private fun killAfter(pcm: ByteArray, ms: Long) {
        feedMicrophone(pcm)
        val service = Robolectric.buildService(DictationService::class.java, Intent(DictationService.ACTION_START))
            .create().startCommand(0, 1)
        Thread.sleep(ms)
        service.destroy()
    }

    /** START, the recorder reads [pcm], STOP: the result the listener gets. */
    private fun dictate(pcm: ByteArray): Text = dictate(pcm, 1) as Text

    private fun dictate(pcm: ByteArray, nth: Int): DeliveryResult {
        feedMicrophone(pcm)
        startAndStopDictation()
        return awaitResult(nth)
    }

    /**
     * Blocks until at least count results have arrived and returns the count-th one, counting from
     * 1.
     */
    private fun awaitResult(count: Int): DeliveryResult {
        waitOnMainLooper { results.size >= count }
        return results[count - 1]
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
