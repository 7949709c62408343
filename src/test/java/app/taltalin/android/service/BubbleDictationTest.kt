/*
 * Drives the accessibility service's floating bubble from end to end against a locally started Fol
 * server. Setup signs in, feeds a microphone that speaks, shows a focused EditText to the service
 * as another app's window and connects the service. Each test taps overlay views found by their
 * label. The dictate helper hands the service's start and stop intents to a DictationService that
 * it builds by hand, because Robolectric records started services without running them. Tests
 * check the overlay's state, the views on screen and the field's text, which changes only through
 * actions the service performs on the accessibility node.
 */
package app.taltalin.android.service

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.audio.SoundPlayer
import app.overlay.BubbleState
import app.overlay.EndedState
import app.overlay.Listening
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * The accessibility service's bubble over another app's text field: dictating, translating, and the
 * ended banner, against the Fol server stand-in.
 */
@RunWith(AndroidJUnit4::class)
class BubbleDictationTest {
    private val server = FolServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var service: FolAccessibilityService
    private lateinit var field: EditText
    /** The highest level the bubble's meter showed while listening. */
    private var loudest = 0f

    @Before
    fun setUp() {
        // Order matters here: the key store goes in before SessionStore encrypts the tokens, and
        // the server URL is set as a system property before anything calls the server.
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        val tokens = server.signIn(EMAIL)
        SessionStore(app).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        // From here on, every AudioRecord read in the test comes from Speech: 1.2 s of loud square
        // wave, then silence.
        ShadowAudioRecord.setSource(Speech())

        // Another app's window with a focused text field, as the service sees it.
        val notes = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The field starts as "Note:" so each test can check exactly what was typed after it or in
        // place of a selection.
        field = EditText(notes).apply { setText("Note:") }
        notes.setContentView(field)
        field.requestFocus()
        service = Robolectric.buildService(FolAccessibilityService::class.java).create().get()
        // The caret sits at the end, offset 5 of "Note:", so a plain dictation appends to the
        // text.
        showField(field.length(), field.length())
        // Android connects an enabled accessibility service.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        idle()
    }

    @After
    fun tearDown() {
        // Clearing the audio source and the property keeps later tests from reading this test's
        // microphone or server address.
        ShadowAudioRecord.clearSource()
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun tapStartsDictationTapStopsItAndTheWordsAreTypedIntoTheField() {
        val dictation = dictate { click("Stop") }

        // Speech swings to ±8000, so the test expects the meter's peak at 8000/32768 ≈ 0.244 of
        // 16-bit full scale.
        assertEquals(8000 / 32768f, loudest, 0.001f)
        waitFor { field.text.toString() == "Note: One two three." }
        assertTrue(service.overlay!!.state is BubbleState)
        // The controller returned by dictate is destroyed here so that the service does not
        // outlive the test.
        dictation.destroy()
    }

    @Test
    fun translateShortcutOffersTheTranslationAndInsertTypesIt() {
        // With German as the translate target, the long-press menu labels its entry "Translate ·
        // German".
        app.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE).edit().putString("translateTarget", "de").apply()
        dictate(start = {
            view("Fol").performLongClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            click("Translate · German")
        }) { click("Stop") }

        // The translation is only offered in the overlay, and it reaches the field after "Note: "
        // only when Insert is tapped.
        waitFor { textShown("[de] Eins zwei drei.") }
        click("Insert")
        assertEquals("Note: [de] Eins zwei drei.", field.text.toString())
    }

    @Test
    fun askAboutTheSelectionAndReplaceItWithTheAnswer() {
        // Selecting 0..4 picks "Note" out of "Note:". The answer replaces just those four
        // characters, which is why the expected text ends with the leftover ":".
        showField(0, 4)
        dictate(start = {
            view("Fol").performLongClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            click("Ask Fol")
        }) { click("Stop") }

        waitFor { textShown("Replace") }
        click("Replace")
        assertEquals(
            "You asked: \u201cOne two three.?\u201d The selected text has 1 words and 4 characters; it begins \u201cNote\u201d.:",
            field.text.toString(),
        )
    }

    @Test
    fun aFailedSendEndsInABannerWhoseTapSendsTheRecordingAgain() {
        // A 503 with service_paused makes the send fail in a way that can be retried, so the
        // EndedState carries retry = true and the field stays "Note:".
        server.setTranscribeOutage(503, "service_paused")
        dictate { click("Stop") }

        waitFor { (service.overlay!!.state as? EndedState)?.retry == true }
        assertEquals("Note:", field.text.toString())
        server.clearTranscribeOutage()
        // Tapping the banner sends the kept recording again; with the outage cleared it succeeds
        // and the words are appended.
        click("Tap to try again")
        waitFor { field.text.toString() == "Note: One two three." }
    }

    @Test
    fun outOfWordsEndsInABanner() {
        // An allowance of zero refuses the transcript, so the ended banner shows the out-of-words
        // text and nothing is typed.
        server.setWeeklyAllowance(EMAIL, 0)
        dictate { click("Stop") }

        waitFor { service.overlay!!.state is EndedState }
        assertTrue(textShown("You've used this week's free words."))
        assertEquals("Note:", field.text.toString())
    }

    @Test
    fun theListeningPillIsSolidOverAFaintBubbleAndCancelPlaysTheFinishSound() {
        app.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE).edit().putFloat("bubbleOpacity", 0.5f).apply()
        // The bubble takes the saved opacity as its alpha, while the listening pill checked below
        // stays at 1.
        assertEquals(0.5f, view("Fol").alpha)
        // The cache is emptied so that its keys afterwards show exactly which sounds this start
        // and cancel loaded.
        SoundPlayer.cache.clear()
        click("Fol")
        // The service is built by hand from the start intent, because this test cancels rather
        // than stops and so cannot use dictate.
        val dictation = Robolectric.buildService(DictationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals(1f, (view("Stop").parent as View).alpha)

        click("Cancel")
        val cancel = shadowOf(app).nextStartedService
        assertEquals(DictationService.ACTION_CANCEL, cancel.action)
        assertEquals(setOf("Warm-Start", "Warm-Stop"), SoundPlayer.cache.keys)
        // The cancel intent goes to the same service as start command 2, and then the service is
        // destroyed.
        dictation.withIntent(cancel).startCommand(0, 2).destroy()
    }

    /** The other app's window as the service reads it, with [from]..[to] of the field selected. */
    private fun showField(from: Int, to: Int) {
        field.setSelection(from, to)
        val node = field.createAccessibilityNodeInfo()
        // Actions the service performs on the node, such as setting text, are forwarded to the
        // real EditText, so the field's text is what the tests read.
        shadowOf(node).setOnPerformActionListener { action, args -> field.performAccessibilityAction(action, args) }
        // rootInActiveWindow returns a root under another app's package, and the field is its only
        // child.
        val root = AccessibilityNodeInfo.obtain().apply { packageName = "com.example.notes" }
        shadowOf(root).addChild(node)
        shadowOf(service).setRootInActiveWindow(root)
    }

    /** Starts a recording with [start], speaks for a while, stops it with [stop]; Android's part is played here. */
    private fun dictate(start: () -> Unit = { click("Fol") }, stop: () -> Unit): ServiceController<DictationService> {
        // After idling, the intent the app started is taken from Robolectric's record of started
        // services, and it must be ACTION_START.
        start()
        idle()
        val begin = shadowOf(app).nextStartedService
        assertEquals(DictationService.ACTION_START, begin.action)
        // The service runs only once the test creates it and hands it the intent, as start id 1.
        val controller = Robolectric.buildService(DictationService::class.java, begin).create().startCommand(0, 1)
        // For 1.7 s of real time, that is 1.2 s of speech plus 0.5 s of silence, the main looper
        // is advanced in 20 ms steps while Speech delivers audio. Each step records the Listening
        // level into loudest.
        val until = System.currentTimeMillis() + 1_700
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (service.overlay!!.state as? Listening)?.let { loudest = maxOf(loudest, it.level) }
            Thread.sleep(20)
        }
        stop()
        idle()
        val end = shadowOf(app).nextStartedService
        assertEquals(DictationService.ACTION_STOP, end.action)
        // The stop intent reaches the same running service as start id 2. The controller is
        // returned so that the caller can destroy it.
        controller.withIntent(end).startCommand(0, 2)
        return controller
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 20 ms for up to 15 s and idles the main looper so that posted results land.
        // On a timeout the failure message shows the overlay state, the field text and the server
        // calls.
        val until = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out: ${service.overlay?.state} field=${field.text} calls=${server.calls()}", System.currentTimeMillis() < until)
            idle()
            Thread.sleep(20)
        }
    }

    /** The overlay windows the app has put on the screen. */
    private fun windows(): List<View> =
        (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views

    private fun view(label: String): View {
        val found = ArrayList<View>()
        // Both text and content description are matched, so views labelled only by description,
        // such as "Fol", are found too. Only views currently shown count, and first throws if
        // there is none.
        windows().forEach { it.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        return found.first { it.isShown }
    }

    /**
     * Turns the exception view throws when nothing matches into false.
     */
    private fun textShown(text: String) = runCatching { view(text) }.isSuccess

    /** A tap on [label]: the click goes to the nearest clickable view holding it. */
    private fun click(label: String) {
        var target = view(label)
        // A label usually sits on a child view, so the walk goes up through the parents until it
        // reaches one that accepts clicks.
        while (!target.isClickable) target = target.parent as View
        assertTrue(target.performClick())
        idle()
    }

    /** 1.2 s of loud sound, then silence, in real time: the stand-in hears "One two three." */
    private class Speech : ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts the bytes handed out so far. The first 38,400 bytes, 1.2 s at 32,000 bytes a
         * second, are loud.
         */
        var bytes = 0L

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // Sleeping sizeInBytes/32 ms paces delivery at real time: 16,000 two-byte samples a
            // second is 32 bytes per ms, so a 3,200-byte read takes 100 ms.
            Thread.sleep(sizeInBytes / 32L)
            for (i in 0 until sizeInBytes / 2) {
                // Makes a square wave: in each run of 8 samples, 4 are at +8000 and 4 at -8000,
                // and every sample is zero once 38,400 bytes have gone.
                val sample = if (bytes < 38_400 && i % 8 < 4) 8000 else if (bytes < 38_400) -8000 else 0
                // Samples are written little-endian, low byte first.
                audioData[offsetInBytes + 2 * i] = sample.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
            }
            bytes += sizeInBytes
            return sizeInBytes
        }
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
