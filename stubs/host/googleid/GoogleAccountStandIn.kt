// Stand-in for Google's side of "Continue with Google", for the tests and the start command: a
// Robolectric shadow of Android 14's CredentialManager (the provider Credential Manager uses on
// SDK 35) that answers every request with a Google ID token credential for one account. The token
// is the plain email address, which the Fol server stand-in accepts. offer() also sets a stand-in
// server client id (the app reads it from the `fol.googleClientId` setting, which has no default).
// Use: @Config(shadows = [GoogleAccountStandIn::class]).
package googleid

import android.content.Context
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(android.credentials.CredentialManager::class, minSdk = 34)
class GoogleAccountStandIn {
    @Implementation
    fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val email = account
        executor.execute {
            if (email == null) {
                callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account on this phone."))
            } else {
                val google = GoogleIdTokenCredential.Builder().setId(email).setIdToken(email).build()
                callback.onResult(GetCredentialResponse(Credential(google.type, google.data)))
            }
        }
    }

    companion object {
        /** The Google account the picker offers; null offers none. */
        @Volatile var account: String? = null

        /** From now on the picker offers [email]. */
        fun offer(email: String) {
            account = email
            System.setProperty("fol.googleClientId", "stand-in.apps.example")
        }

        fun reset() {
            account = null
            System.clearProperty("fol.googleClientId")
        }
    }
}
