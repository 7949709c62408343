/*
 * Runs a first launch, with no onboarded flag, against a local FolServer. The test grants the
 * microphone permission and enables the accessibility service behind the app's back, then
 * simulates a return, steps through the language and storage choices, finishes, and lands on an
 * empty home screen whose Personalize tab lists the overlay permission.
 */
package app.onboarding

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import folserver.FolServer
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The first run walks through the onboarding steps and ends on the home screen. */
@RunWith(AndroidJUnit4::class)
class OnboardingTest {
    /**
     * Initialized before the rule starts the activity, so the app already sees the server URL and
     * key store on its first screen.
     */
    private val server = FolServer().also {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", it.start().url)
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun firstRunShowsTheOnboardingThenTheHomeScreen() {
        rule.onNodeWithText("Let Fol help").assertExists()
        // Granted in the system screens: back in the app, the step moves on by itself.
        grantRequired()
        // The stop and resume callbacks let the permissions step notice the grants and move on to
        // the language question without a tap.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("Which language do you speak?").assertExists()
        rule.onNodeWithText("Continue").performScrollTo().performClick()
        // Choosing to keep lines on the phone skips any account step before Finish.
        rule.onNodeWithText("Keep them on this phone").performScrollTo().performClick()
        rule.onNodeWithText("Finish").performScrollTo().performClick()
        // A fresh install has no dictated lines, so the home screen shows its empty text.
        rule.onNodeWithText("No lines yet.").assertExists()
        rule.onNodeWithText("Personalize").performClick()
        rule.onNodeWithText("Display over other apps").assertExists()
    }

    private fun grantRequired() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Writes the setting Android reads for enabled accessibility services, naming
        // FolAccessibilityService by package and class, so that the permissions step counts the
        // service as on.
        Settings.Secure.putString(
            app.contentResolver, "enabled_accessibility_services",
            "app.taltalin.android/app.taltalin.android.service.FolAccessibilityService",
        )
    }
}
