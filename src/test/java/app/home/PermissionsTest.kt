/*
 * Opens the home screen with onboarding marked done, grants the microphone permission through the
 * shadow application, and then cycles the activity through CREATED and back to RESUMED, as if the
 * user had returned from the system screens. The Personalize checklist must reflect the grant
 * without any tap.
 */
package app.home

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The Personalize checklist: a permission granted in the system screens shows as granted on return. */
@RunWith(AndroidJUnit4::class)
class PermissionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>().also {
        it.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @Test
    fun permissionGrantedWhileAwayShowsAsGrantedOnReturn() {
        rule.onNodeWithText("Personalize").performClick()
        rule.onAllNodesWithText("Microphone").assertCountEquals(2) // asked for now, and its row
        // The count of Grant buttons is taken before granting, so the later check only depends on
        // exactly one going away.
        val missing = rule.onAllNodesWithText("Grant").fetchSemanticsNodes().size

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Dropping to CREATED and coming back to RESUMED runs the stop and resume callbacks that a
        // return from another screen would run.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)

        // Microphone now appears only as its own row, while Accessibility, which is still missing,
        // keeps both of its entries.
        rule.onAllNodesWithText("Microphone").assertCountEquals(1)
        rule.onAllNodesWithText("Accessibility").assertCountEquals(2)
        assertEquals(missing - 1, rule.onAllNodesWithText("Grant").fetchSemanticsNodes().size)
    }
}
