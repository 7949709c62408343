/*
 * Checks TtsManager, the object whose engine, ready flag and callbacks persist between tests, so
 * setUp clears the engine and the flag. One test fails the engine's start and checks that only the
 * error callback runs and that the next speak makes a new engine. The other sets the three
 * callbacks directly and checks which of them each TtsProgressListener event reaches, after the
 * main looper has run.
 */
package app.voice

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The phone's voice: a failed engine start, and which callback each utterance event reaches. */
@RunWith(AndroidJUnit4::class)
class TtsManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        TtsManager.engine = null
        TtsManager.ready = false
    }

    @Test
    fun aFailedStartEndsTheReadingAndTheNextOneStartsAFreshEngine() {
        // The three callbacks are done, error and stop, each recorded by name.
        TtsManager.speak(context, "one", { events += "done" }, { events += "error" }, { events += "stop" })
        val first = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The test fails the start by calling the init listener with ERROR.
        shadowOf(first).onInitListener.onInit(TextToSpeech.ERROR)
        // Callbacks run only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("error"), events)
        // The failed engine is dropped, so the next speak cannot reuse it.
        assertNull(TtsManager.engine)
        TtsManager.speak(context, "two", {}, {}, {})
        assertNotSame(first, ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    @Test
    fun eachUtteranceEventReachesItsOwnCallback() {
        TtsManager.onDone = { events += "done" }
        TtsManager.onError = { events += "error" }
        TtsManager.onStop = { events += "stop" }
        val listener = TtsProgressListener()

        // onStart adds no event, so each of the other three adds exactly one entry, in call order.
        listener.onStart("fol")
        listener.onDone("fol")
        listener.onError("fol")
        listener.onStop("fol", true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("done", "error", "stop"), events)
    }
}
