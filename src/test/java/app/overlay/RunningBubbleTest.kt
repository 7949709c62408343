/*
 * Runs OnboardingActivity and a Robolectric FolAccessibilityService in the same process. Changes
 * made on the activity's Personalize tab must reach the running overlay without restarting it. The
 * qualifier fixes the screen at 400 by 1000 dp, so pixel checks are predictable. The saved prefs
 * start with the bubble on the left, with its bottom at 0.3 of the height. connect marks another
 * package's window as active before connecting the service, so the bubble begins over another app.
 */
package app.overlay

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.os.Looper
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import app.taltalin.android.service.FolAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The running bubble follows the Personalize tab's bubble settings at once, over another app's window. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp")
class RunningBubbleTest {
    /**
     * Committed at construction, before both the activity and the service read them.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also {
        // Moved to the left earlier.
        it.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true)
            .putBoolean("bubbleOnLeft", true).putFloat("bubbleBottom", 0.3f).commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    private lateinit var service: FolAccessibilityService
    private lateinit var overlay: BubbleOverlay

    @Before
    fun connect() {
        service = Robolectric.buildService(FolAccessibilityService::class.java).create().get()
        // The active window is set before onServiceConnected, so the overlay's first decision
        // about showing sees another app.
        showApp("com.example.notes")
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        overlay = service.overlay!!
        rule.onNodeWithText("Personalize").performClick()
    }

    @Test
    fun offShowItInOtherAppsHidesTheBubbleOverAnotherAppOnlyAndOnShowsItAgain() {
        rule.onNodeWithText("Show it in other apps").performScrollTo().performClick()
        idle()
        assertTrue(overlay.state is HiddenState)
        // Over this app's own windows it shows.
        showApp(app.packageName)
        // The window-state event prompts the service to read the active window again; without it,
        // the state would not change.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))
        assertTrue(overlay.state is BubbleState)
        showApp("com.example.notes")
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))
        assertTrue(overlay.state is HiddenState)

        rule.onNodeWithText("Show it in other apps").performScrollTo().performClick()
        idle()
        assertTrue(overlay.state is BubbleState)
    }

    @Test
    fun aNewSizeOpacityAndPlaceReachTheBubbleAtOnce() {
        // The saved left side places the window 8 dp from the left edge at start.
        assertEquals(overlay.dpToPx(8f), window().x)

        rule.onNodeWithText("Bubble size").performScrollTo().performClick()
        // The size slider is found by its range 0.75 to 1.35 and its current value of 1; moving it
        // to 1.2 takes effect only after "Use this size".
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0.75f..1.35f))).performSemanticsAction(SemanticsActions.SetProgress) { it(1.2f) }
        rule.onNodeWithText("Use this size").performScrollTo().performClick()
        idle()
        // At 1.2, the window is 48 dp wide.
        assertEquals(overlay.dpToPx(48f), window().width)

        rule.onNodeWithText("Bubble opacity").performScrollTo().performClick()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0.35f..1f))).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        rule.onNodeWithText("Use this").performScrollTo().performClick()
        idle()
        // Opacity is applied as the alpha of the bubble view, not of the window.
        assertEquals(0.5f, overlay.rootLayout!!.getChildAt(0).alpha, 0.01f)

        rule.onNodeWithText("Bubble position").performScrollTo().performClick()
        rule.onNodeWithText("Put it back on the right").performScrollTo().performClick()
        idle()
        // On the right, x is the screen width minus the window width minus the 8 dp margin: 400 −
        // 48 − 8 = 344 dp.
        assertEquals(service.resources.displayMetrics.widthPixels - window().width - overlay.dpToPx(8f), window().x)
    }

    /** [pkg]'s window is the active one, as the service reads it. */
    private fun showApp(pkg: String) =
        shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = pkg })

    private fun window() = overlay.rootLayout!!.layoutParams as WindowManager.LayoutParams

    /** The tab's effects have run, and what they posted to the main looper. */
    private fun idle() {
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
