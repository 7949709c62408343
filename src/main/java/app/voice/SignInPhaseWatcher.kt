/*
 * Runs as a suspend function on a coroutine scope, acting only when phaseState holds an
 * AccountStep and an account with an email is loaded. If that email differs from the step's email,
 * it clears the stored voice sample when the step recorded an email, then clears and reloads the
 * account.
 */
package app.voice

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.onboarding.OnboardingActivity

class SignInPhaseWatcher(private val viewModel: HomeViewModel,
    private val activity: OnboardingActivity,
    private val phaseState: MutableState<StateMarker>,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (phaseState.value is AccountStep) {
            val currentEmail: String? = viewModel.getAccount()?.email
            if (currentEmail != null) {
                val email: String? = viewModel.getAccount()?.email
                val signedIn = phaseState.value as AccountStep
                // If the step's email is null and the account has one, they differ, so the account
                // is reset but the voice sample is kept.
                if (email != signedIn.email) {
                    if ((phaseState.value as AccountStep).email != null) {
                        VoiceSampleState.clearVoiceSample(activity)
                    }
                    viewModel.clearAccount()
                    viewModel.refreshAccount()
                }
            }
        }
    }
}
