/*
 * Builds FolAccessibilityService with Robolectric, adds an accelerometer, and calls the protected
 * onServiceConnected by reflection so that the service creates its BubbleOverlay. The tests then
 * drive the bubble's first child view with synthetic MotionEvents and sensor events, and move time
 * with the main looper's idleFor, so that snapping, the hold, the auto-hide and the snooze run
 * when needed. The outcomes are read from the window's layout params, the overlay's state type,
 * shared preferences and the shadow SensorManager.
 */
package app.overlay

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.taltalin.android.service.DictationService
import app.taltalin.android.service.FolAccessibilityService
import devices.AudioDevices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** The bubble's rules: drag and drop, the snooze target, the hold that fans out the shortcuts, the shake, the microphone question. */
@RunWith(AndroidJUnit4::class)
class BubbleOverlayTest {
    private lateinit var service: FolAccessibilityService
    private lateinit var overlay: BubbleOverlay

    @Before
    fun setUp() {
        service = Robolectric.buildService(FolAccessibilityService::class.java).create().get()
        // The accelerometer is added before connecting, so the overlay can find it and register
        // for its readings.
        sensors().addSensor(accelerometer)
        // onServiceConnected is protected on AccessibilityService, so it is made accessible before
        // being invoked.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        overlay = service.overlay!!
    }

    @Test
    fun dropOnTheLeftKeepsTheSideAndHeightAndSnapsThere() {
        val start = window()
        // The press starts 20 px inside the bubble's window, so it lands on the bubble.
        touch(MotionEvent.ACTION_DOWN, start.x + 20f, start.y + 20f)
        // An x of 60 px is close to the left edge, so the drop chooses the left side.
        touch(MotionEvent.ACTION_MOVE, 60f, 200f)
        touch(MotionEvent.ACTION_UP, 60f, 200f)

        val dropped = window()
        val prefs = service.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("bubbleOnLeft", false))
        val height = service.resources.displayMetrics.heightPixels
        // bubbleBottom is the window's bottom edge as a fraction of screen height; for example, a
        // bottom edge at 800 px on a 1600 px screen is stored as 0.5.
        assertEquals((dropped.y + dropped.height).toFloat() / height, prefs.getFloat("bubbleBottom", -1f), 0.001f)
        idleFor(Duration.ofMillis(400))
        // After 400 ms the snap has finished, and the window rests 8 dp from the left edge.
        assertEquals(overlay.dpToPx(8f), window().x)
    }

    @Test
    fun dropOnSnoozeHidesTheBubbleUntilTheSnoozeIsOver() {
        val start = window()
        val metrics = service.resources.displayMetrics
        touch(MotionEvent.ACTION_DOWN, start.x + 20f, start.y + 20f)
        // The snooze target sits at the horizontal centre, 98 dp above the bottom of the screen.
        touch(MotionEvent.ACTION_MOVE, metrics.widthPixels / 2f, metrics.heightPixels - overlay.dpToPx(98f).toFloat())
        touch(MotionEvent.ACTION_UP, metrics.widthPixels / 2f, metrics.heightPixels - overlay.dpToPx(98f).toFloat())

        assertTrue(overlay.state is HiddenState)
        // While snoozed, the bubble's layout is removed and no accelerometer listener stays
        // registered.
        assertNull(overlay.rootLayout)
        assertTrue(sensors().listeners.isEmpty())
        // After exactly SNOOZE_MS, the bubble is back.
        idleFor(Duration.ofMillis(FolAccessibilityService.SNOOZE_MS))
        assertTrue(overlay.state is BubbleState)
    }

    @Test
    fun holdFansOutTheShortcutsUntilTheyHideAgain() {
        val start = window()
        touch(MotionEvent.ACTION_DOWN, start.x + 20f, start.y + 20f)
        // Holding for 600 ms without lifting turns the press into the fanned state; the extra 200
        // ms passes before the shortcut views are looked up.
        idleFor(Duration.ofMillis(600))
        assertTrue(overlay.state is Fanned)
        idleFor(Duration.ofMillis(200))
        val shown = ArrayList<View>()
        overlay.rootLayout!!.findViewsWithText(shown, "Translate", View.FIND_VIEWS_WITH_TEXT)
        // The translate shortcut's label carries the target language after a middle dot.
        assertEquals("Translate · English", (shown.single() as android.widget.TextView).text.toString())

        // With no further touch, the shortcuts fold away by themselves within 9 seconds.
        idleFor(Duration.ofSeconds(9))
        assertTrue(overlay.state is BubbleState)
    }

    @Test
    fun aShakeWhileTheShortcutsShowPutsThemAway() {
        val start = window()
        touch(MotionEvent.ACTION_DOWN, start.x + 20f, start.y + 20f)
        idleFor(Duration.ofMillis(600))
        assertTrue(overlay.state is Fanned)

        // Four readings that alternate between +25 and -25 on the x axis make up the shake; the 50
        // ms idle afterwards lets the posted state change run.
        for (x in floatArrayOf(25f, -25f, 25f, -25f)) {
            sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 0f)).build())
        }
        idleFor(Duration.ofMillis(50))
        assertTrue(overlay.state is BubbleState)
    }

    @Test
    fun withAHeadsetTheFirstTapAsksWhichMicrophoneAndKeepsTheAnswer() {
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()
        // With a Bluetooth SCO input present, and no microphone chosen yet, the first tap asks
        // instead of starting.
        shadowOf(service.getSystemService(AudioManager::class.java)).setInputDevices(listOf(headset))
        overlay.rootLayout!!.getChildAt(0).performClick()
        val asked = overlay.state as AskingState
        // The question names the headset by the display name AudioDevices gives for it.
        assertEquals(AudioDevices.micInfoOf(headset)!!.displayName(), asked.headset)

        val answers = ArrayList<View>()
        overlay.rootLayout!!.findViewsWithText(answers, asked.headset, View.FIND_VIEWS_WITH_TEXT)
        // Tapping the headset answer saves both the choice and the fact that a choice was made,
        // then starts DictationService and moves to Listening.
        answers.single().performClick()
        val prefs = service.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("microphonePicked", false))
        assertEquals(AudioDevices.micInfoOf(headset)!!.key(), prefs.getString("microphone", null))
        assertEquals(DictationService.ACTION_START, shadowOf(service.application).nextStartedService.action)
        assertTrue(overlay.state is Listening)
    }

    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    private fun sensors() = shadowOf(service.getSystemService(SensorManager::class.java))

    private fun window() = overlay.rootLayout!!.layoutParams as WindowManager.LayoutParams

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, and metaState is 0; the event comes from a pool,
        // so it is recycled after dispatch.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        overlay.rootLayout!!.getChildAt(0).dispatchTouchEvent(event)
        event.recycle()
    }

    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
