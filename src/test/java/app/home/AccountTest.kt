/*
 * Drives OnboardingActivity under Robolectric against a local FolServer whose URL reaches the app
 * through the "fol.server" system property. Each test taps through the Insights tab, then uses
 * waitFor to poll until the server or the activity's accountStep shows the expected outcome.
 * signedIn puts server-issued tokens into SessionStore and recreates the activity, so the activity
 * starts already signed in. tearDown resets the static state of the shadows, clears the property
 * and stops the server.
 */
package app.home

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import app.stats.SessionStore
import app.voice.NoAccountStep
import app.voice.SignInState
import folserver.FolServer
import googleid.GoogleAccountStandIn
import java.net.URL
import java.time.Duration
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playstore.PlayStoreStandIn

/** Signing in and out, the account, deleting it, and the update notice, on the Insights tab. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [PlayStoreStandIn::class, GoogleAccountStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE])
class AccountTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The field initializer runs before the rule launches the activity. The key store, the server
     * URL and the committed onboarded flag are therefore all in place at first launch, and the app
     * opens on its tabs rather than on onboarding.
     */
    private val server = FolServer().also {
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", it.start().url)
        app.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", true).commit()
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        PlayStoreStandIn.reset()
        GoogleAccountStandIn.reset()
        System.clearProperty("fol.server")
        server.shutdown()
    }

    @Test
    fun deviceCodeApprovedOnThePageSignsIn() {
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Sign in with a code in the browser").performScrollTo().performClick()
        // The button opens the approval page as a new activity; the wait lasts until Robolectric
        // has recorded it.
        rule.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        rule.onNodeWithText("Waiting for you to approve").assertExists()
        // The page the app opened in the browser approves the code.
        URL(shadowOf(app).nextStartedActivity.dataString).readText()
        // Once the code is approved, the polling sign-in completes and the account's email appears
        // on the tab.
        rule.waitFor { rule.onAllNodesWithText("tester@example.com").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun googleAccountFromThePickerSignsIn() {
        GoogleAccountStandIn.offer("gus@example.com")
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Continue with Google").performScrollTo().performClick()
        rule.waitFor { rule.onAllNodesWithText("gus@example.com").fetchSemanticsNodes().isNotEmpty() }
        // Signing in from the picker also creates the account on the server.
        assertTrue(server.hasAccount("gus@example.com"))
    }

    @Test
    fun expiredCodeShowsTheTimeout() {
        // A lifetime of zero makes every device code expire at once, so polling ends in
        // SignInState.Timeout instead of waiting for approval.
        server.deviceCodeLifetimeMs = 0
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Sign in with a code in the browser").performScrollTo().performClick()
        rule.waitFor { rule.activity.accountStep.value == SignInState.Timeout }
        rule.onNodeWithText("The sign-in request expired. Start again.").assertExists()
    }

    @Test
    fun signOutForgetsTheSession() {
        signedIn()
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        rule.waitFor { rule.activity.accountStep.value == NoAccountStep }
        rule.onNodeWithText("Sign in to Fol").assertExists()
        // A fresh SessionStore reads the saved session, so this checks what was persisted, not
        // just the screen.
        assertFalse(SessionStore(app).hasValidAccess())
    }

    @Test
    fun deleteAccountRemovesItOnTheServerAndSignsOut() {
        signedIn()
        rule.onNodeWithText("Insights").performClick()
        rule.onNodeWithText("Delete account").performScrollTo().performClick()
        rule.onNodeWithText("Yes, delete my account").performScrollTo().performClick()
        // The server deletion and the change of account step are waited on together, because they
        // can finish in either order.
        rule.waitFor { !server.hasAccount("ann@example.com") && rule.activity.accountStep.value == NoAccountStep }
        rule.onNodeWithText("Sign in to Fol").assertExists()
        assertFalse(SessionStore(app).hasValidAccess())
    }

    @Test
    fun accountShowsItsPlanAndUsageAndOpensItsPage() {
        // Set before signing in, so the first load of the tab already shows the allowance, grouped
        // as "of 2,000".
        server.setWeeklyAllowance("ann@example.com", 2000)
        signedIn()
        rule.onNodeWithText("Insights").performClick()
        rule.waitFor { rule.onAllNodesWithText("of 2,000").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("ann@example.com").assertExists()
        rule.onNodeWithText("Free").assertExists()
        rule.onNodeWithText("Manage").performScrollTo().performClick()
        // Manage counts as working only once the server has logged a successful /billing/handoff
        // call.
        rule.waitFor { server.calls().any { it.path == "/billing/handoff" && it.status == 200 } }
    }

    @Test
    fun newerVersionShowsTheNoticeAndDismissingKeepsItAway() {
        // The store reports build 5 as available, which makes the update notice appear.
        PlayStoreStandIn.offerUpdate(5)
        signedIn()
        rule.waitFor { rule.activity.viewModel.updateReady.value }
        rule.onNodeWithText("A new Fol is ready").assertExists()
        rule.onNodeWithContentDescription("Dismiss").performClick()
        rule.onNodeWithText("A new Fol is ready").assertDoesNotExist()
        // Back in the app, the store still offers build 5, and the notice stays away.
        rule.activityRule.scenario.recreate()
        // Waiting until the recreated view model has read build 5 again ensures that the check
        // below runs after the offer is known. The notice staying hidden then shows that the
        // dismissal outlived the recreate.
        rule.waitFor { rule.activity.viewModel.offeredVersionCode.value == 5 }
        rule.onNodeWithText("A new Fol is ready").assertDoesNotExist()
    }

    private fun signedIn() {
        // Tokens come from the server so that the app's calls with them are accepted. recreate
        // makes the activity read the saved session on start.
        val tokens = server.signIn("ann@example.com")
        SessionStore(app).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        rule.activityRule.scenario.recreate()
    }

    private fun AndroidComposeTestRule<*, *>.waitFor(condition: () -> Boolean) {
        // Gives up after 20 seconds, and the failure message includes the current account step to
        // show where sign-in stalled.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; account step " + (activity as OnboardingActivity).accountStep.value }
            // idleFor moves the main looper's clock forward 500 ms so that delayed posts such as
            // polling run. The sleep gives other threads time to respond, and waitForIdle lets the
            // composition settle before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            waitForIdle()
        }
    }
}
