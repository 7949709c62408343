/*
 * Covers small HomeViewModel and dictation pieces without launching an activity.
 * SendOutcomeHandler is built with a view model and an index and invoked with one value, and the
 * effects are checked on the view model's fields and preferences. initialStep is checked against
 * the sample file and VoiceSampleState, and the drawable ids against fixed numbers. reset clears
 * the sample before each test, and every test ends by idling the main looper.
 */
package app.voice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.Offline
import app.dictation.DictationScreens
import app.taltalin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The view model's other names, the voice-sample start step and the art the code names by number. */
@RunWith(AndroidJUnit4::class)
class SharedPiecesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() {
        // null sets the cached has-sample answer to unknown, so initialStep looks at the file
        // again.
        VoiceSampleState.hasSampleState.value = null
        File(context.filesDir, "voice-sample.wav").delete()
    }

    /**
     * Compose applies state written outside a composition in a task it posts to the main looper, once;
     * run it, or a later compose test in this sandbox never goes idle.
     */
    @After
    fun applyStateWrites() = ShadowLooper.idleMainLooper()

    @Test
    fun aSentRecordingClearsPendingSendAndLeavesItsNotice() {
        val vm = HomeViewModel(context)
        vm.pendingSend.value = "rec-1"
        // Index 0 invoked with Offline clears pendingSend and sets the offline notice.
        SendOutcomeHandler(vm, 0).invoke(Offline)
        // The view model's fields are checked only after the main looper has run the posted work.
        ShadowLooper.idleMainLooper()
        assertNull(vm.pendingSend.value)
        assertEquals("No connection. It is still here — try again when you're online.", vm.notice.value)
    }

    @Test
    fun milestoneSwitchAndBubbleResetAreSeenThroughTheRevision() {
        val vm = HomeViewModel(context)
        val prefs = vm.prefs.prefs
        // apply() writes to the in-memory preferences at once, so resetBubble below sees both
        // keys.
        prefs.edit().putBoolean("bubbleOnLeft", true).putFloat("bubbleBottom", 0.4f).apply()
        // Index 3 invoked with false writes notifyMilestones as false and moves the revision from
        // 0 to 1.
        SendOutcomeHandler(vm, 3).invoke(false)
        assertEquals(false, prefs.getBoolean("notifyMilestones", true))
        assertEquals(1, vm.getRevision())
        vm.resetBubble(vm.prefs)
        // Reading false against a default of true shows that bubbleOnLeft is written as false, not
        // removed. bubbleBottom is removed.
        assertEquals(false, prefs.getBoolean("bubbleOnLeft", true))
        assertEquals(false, prefs.contains("bubbleBottom"))
        assertEquals(2, vm.getRevision())
    }

    @Test
    fun voiceSampleStartsFromTheKeptSampleOrTheOffer() {
        assertEquals(VoiceTestState.Decide, DictationScreens.initialStep(context))
        // Any file at the sample's path, even 44 zero bytes, makes the next start Saved.
        File(context.filesDir, "voice-sample.wav").writeBytes(ByteArray(44))
        // Cleared again because the first initialStep call can leave an answer in the state.
        VoiceSampleState.hasSampleState.value = null
        assertEquals(VoiceTestState.Saved, DictationScreens.initialStep(context))
    }

    @Test
    fun drawablesNamedByNumberKeepTheirIds() {
        // Each number is asserted equal to the generated id and must resolve to a drawable, so
        // code that names the art by number keeps working.
        val ids = mapOf(
            2131099669 to R.drawable.logo_mark,
            2131099670 to R.drawable.ic_notification,
            2131099682 to R.drawable.ic_chevron,
            2131099683 to R.drawable.ic_clock,
            2131099691 to R.drawable.ic_label,
            2131099702 to R.drawable.ic_synced,
            2131099703 to R.drawable.ic_sync,
        )
        for ((number, id) in ids) {
            assertEquals(number, id)
            assertNotNull(context.getDrawable(number))
        }
        // Every HomeTab's icon resource has to resolve as well.
        assertTrue(HomeTab.entries.all { context.getDrawable(it.iconRes) != null })
    }
}
