/*
 * All setup runs in the server property's initializer while the class is constructed, before the
 * rule starts OnboardingActivity. start then sets the step or tab on the UI thread and lets the
 * main looper run. It prints the semantics tree's texts and descriptions depth-first, draws the
 * decor view into a bitmap and writes it as a PNG.
 */
package app

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingActivity
import app.stats.SessionStore
import app.voice.HomeTab
import app.voice.OnboardingStep
import folserver.FolServer
import googleid.GoogleAccountStandIn
import java.io.File
import keystore.AndroidKeyStoreStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import playstore.PlayStoreStandIn

/**
 * Starts the app: the launcher activity under Robolectric against the Fol server stand-in. It
 * prints the texts on screen and saves a screenshot to target/start-<what>.png. Not a test (no
 * assertions; surefire's default patterns skip it). See README.md, Commands:
 *   -Dstart.tab=Lines|Insights|Personalize   a home tab (the app counts as onboarded)
 *   -Dstart.step=Permissions|Language|History|Voice   an onboarding step instead
 *   -Dstart.account=ann@example.com           signed in as this account on the stand-in
 *   -Dstart.google=gus@example.com            the Google account "Continue with Google" offers
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp", shadows = [PlayStoreStandIn::class, GoogleAccountStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE])
class StartApp {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tab = System.getProperty("start.tab")
    private val step = System.getProperty("start.step")
    private val server = FolServer().also { server ->
        AndroidKeyStoreStandIn.install()
        System.setProperty("fol.server", server.start().url)
        println("Fol server stand-in at ${server.url}")
        // onboarded is true only when no step is given. commit writes it synchronously, before the
        // activity starts.
        app.getSharedPreferences("fol.prefs.android", 0).edit().putBoolean("onboarded", step == null).commit()
        System.getProperty("start.account")?.let { email ->
            val tokens = server.signIn(email)
            SessionStore(app).saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        }
        System.getProperty("start.google")?.let { GoogleAccountStandIn.offer(it) }
        // The microphone is granted for every step except Permissions, so that step still asks;
        // home tabs run without it.
        if (step != null && step != "Permissions") shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @get:Rule
    val rule = createAndroidComposeRule<OnboardingActivity>()

    @Test
    fun start() {
        val activity = rule.activity
        rule.runOnUiThread {
            // valueOf throws on a step name that is not an OnboardingStep, which ends the run.
            if (step != null) activity.onboardingStep.value = OnboardingStep.valueOf(step)
            // A tab matches by label or by enum name; an unknown or absent tab leaves the default
            // in place.
            HomeTab.entries.firstOrNull { it.label == tab || it.name == tab }?.let { activity.tab.value = it }
        }
        // Ten rounds of idling the main looper with 100 ms pauses, about a second in all, let
        // posted work finish before waitForIdle.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100) }
        rule.waitForIdle()
        val root = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        // With neither property set, the header shows HomeTab.History's label, while the file is
        // named start-Lines.png.
        println("---- on screen (${step ?: tab ?: HomeTab.History.label}) ----")
        printTexts(root)
        val file = File("target/start-${step ?: tab ?: "Lines"}.png")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing happens on the UI thread, into a bitmap of the decor view's laid-out size.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${file.absolutePath} ----")
        server.shutdown()
    }

    /**
     * Depth-first: a node's texts, then its descriptions in brackets, then its children in order.
     */
    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("[$it]") }
        node.children.forEach { printTexts(it) }
    }
}
