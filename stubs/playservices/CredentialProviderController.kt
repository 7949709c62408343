// Stand-in for the sign-in controllers of androidx.credentials' play-services provider
// (credentials-play-services-auth: CredentialProviderBeginSignInController, CredentialProviderGetSignInIntentController,
// both CredentialProviderControllers), whose `callback` the runnables SwitchRunnable kinds 5-11 copy read. The
// provider is not in this build and nothing posts these kinds; the callback's type arguments are erased.
package playservices

import androidx.credentials.CredentialManagerCallback

interface CredentialProviderController {
    val callback: CredentialManagerCallback<Any?, Any>
}
