/*
 * Runs sign-in and reports progress only through the onState callback. startSession takes the
 * credential route when given a context and the browser route otherwise. The credential route
 * trades a Google ID token for session tokens on the IO dispatcher. The browser route registers
 * the device, opens the verification page, then polls until approval, expiry, the deadline or a
 * cancel. Both routes save tokens in session before sending AccountStep, and cancelled is the only
 * state shared between callers and the polling loop.
 */
package app.voice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import app.api.FolApi
import app.api.googleIdOption
import app.api.Approved
import app.api.DeviceExpired
import app.api.DevicePending
import app.api.DeviceUnknown
import app.stats.SessionStore
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Signs the device in, either with a Google credential or through the browser verification page. */
class SignInController(context: Context) {

    /** Set to stop a pending browser sign-in before its next poll. */
    @Volatile
    var cancelled = false

    /**
     * The application context is kept so the controller does not hold on to the caller's Activity.
     */
    private val appContext = context.applicationContext
    @JvmField
    val session = SessionStore(appContext)

    private fun deviceName(): String {
        // Example: manufacturer "Acme" and model "X1" give "Acme X1". Two empty parts join to " ",
        // which is blank and falls back to the generic name.
        val name = listOfNotNull(Build.MANUFACTURER, Build.MODEL).joinToString(" ")
        return if (name.isBlank()) "Android phone" else name
    }

    /**
     * A failed lookup or a null versionName reports "0".
     */
    private fun appVersion(): String = runCatching {
        appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
    }.getOrNull() ?: "0"

    /** Without a [context] the browser verification flow is used instead of the credential picker. */
    suspend fun startSession(
        context: Context?,
        onState: (SignInState) -> Unit,
    ) {
        if (context == null) {
            signInThroughBrowser(onState)
            return
        }
        // On NoCredentialException or any other failure, signInWithCredential has already sent
        // Cancelled, so the listener sees Cancelled followed by Declined.
        if (!signInWithCredential(context, onState)) {
            onState(SignInState.Declined)
        }
    }

    /** Returns false when no credential could be obtained, except when the user dismissed the picker. */
    private suspend fun signInWithCredential(context: Context, onState: (SignInState) -> Unit): Boolean {
        onState(Resolving)
        // Any exception from the lookup or from parsing the token reaches one of the catches
        // below, so this method never throws from here.
        val idToken = try {
            val option = googleIdOption()
            val credentialManager = CredentialManager.create(context)
            val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
            val response = credentialManager.getCredential(context, request)
            GoogleIdTokenCredential.createFrom(response.credential.data).idToken
        } catch (e: GetCredentialCancellationException) {
            // A dismissed picker reports Cancelled but returns true, so startSession adds no
            // Declined.
            onState(SignInState.Cancelled)
            return true
        } catch (e: NoCredentialException) {
            onState(SignInState.Cancelled)
            return false
        } catch (e: Exception) {
            onState(SignInState.Cancelled)
            return false
        }
        // deviceName and appVersion are evaluated inside the IO block, so the package lookup also
        // runs off the caller's thread.
        val tokens = withContext(Dispatchers.IO) { FolApi.signInWithGoogle(idToken, deviceName(), appVersion()) }
        // A failed server exchange returns true so Unavailable is the last state and Declined is
        // not sent.
        if (tokens == null) {
            onState(SignInState.Unavailable)
            return true
        }
        session.saveTokens(tokens.accessToken, tokens.refreshToken, tokens.email)
        onState(SignInState.AccountStep(tokens.email))
        return true
    }

    private suspend fun signInThroughBrowser(onState: (SignInState) -> Unit) {
        onState(Resolving)
        // A null start ends the flow as Unavailable before any browser is opened.
        val start = withContext(Dispatchers.IO) { FolApi.startDevice(deviceName(), appVersion()) }
            ?: run {
                onState(SignInState.Unavailable)
                return
            }
        // launchBrowser keeps launch failures inside its Result, which is not read here. The flow
        // goes on to Waiting and polling even if no page opened.
        launchBrowser(appContext, start.verificationUrl)

        // The browser flow gets a ten-minute limit, which is 600000 ms from now.
        val deadline = System.currentTimeMillis() + 10 * 60_000L
        // Waiting carries the same absolute deadline that the loop below checks.
        onState(SignInState.Waiting(start.verificationUrl, deadline))
        // The server interval is clamped to 2–30 seconds, so 1 becomes 2000 ms and 60 becomes
        // 30000 ms.
        val interval = start.intervalSeconds.coerceIn(2, 30) * 1000L
        while (true) {
            // The deadline is checked before the delay, so one last poll can happen up to an
            // interval after it.
            if (System.currentTimeMillis() >= deadline) { onState(SignInState.Timeout); return }
            delay(interval)
            // The flag is cleared when it is consumed so the next browser sign-in does not stop at
            // once. It is only read after each delay, so a cancel takes effect up to one interval
            // later.
            if (cancelled) {
                cancelled = false
                onState(SignInState.Cancelled)
                return
            }
            // Each poll runs on the IO dispatcher; session is passed along with the device code.
            val result = withContext(Dispatchers.IO) { FolApi.pollDevice(session, start.deviceCode) }
            when (result) {
                is Approved -> {
                    session.saveTokens(result.tokens.accessToken, result.tokens.refreshToken, result.tokens.email)
                    onState(SignInState.AccountStep(result.tokens.email))
                    return
                }
                // An expired device code reports Timeout, the same state as reaching the local
                // deadline.
                DeviceExpired -> { onState(SignInState.Timeout); return }
                // Pending and unknown replies both keep polling; only approval, expiry, the
                // deadline or a cancel leave the loop.
                DevicePending, DeviceUnknown -> Unit
            }
        }
    }

    private companion object {
        /**
         * Returns a Result. If both launch attempts fail, nothing is reported to the caller.
         */
        fun launchBrowser(context: Context, url: String) = runCatching {
            // A Custom Tab with no title, a URL bar that hides on scroll and a set toolbar colour.
            // NEW_TASK lets it start from the application context the caller passes.
            CustomTabsIntent.Builder().setShowTitle(false).setUrlBarHidingEnabled(true)
                .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(0xfffbf2e3.toInt()).build())
                .build().apply { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                .launchUrl(context, Uri.parse(url))
        }.recoverCatching {
            // If the Custom Tab cannot launch, a plain view intent is tried. NEW_TASK is needed
            // because the context may not be an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
