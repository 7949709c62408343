package app.voice

import android.content.Context
import app.api.Deleted
import app.api.Refused
import app.api.AccountDeleteResult.Failed
import app.api.Unconfirmed
import app.stats.RecordingStore
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.AccountDeleteResult
import app.api.AccountDeleteTask
import app.api.FolApi
import app.onboarding.OnboardingActivity
import app.taltalin.android.service.RecordingRecovery.notifyUnsentDictations

private suspend fun deleteAccountJob(
    viewModel: HomeViewModel,
    deletion: DeletionState,
    activity: OnboardingActivity,
    upgrade: SignInController,
    selectedTab: MutableState<HomeTab>,
    noAccountStep: MutableState<NoAccountStep?>,
    onboardingStep: MutableState<OnboardingStep>,
) {
    // The remote delete runs on the IO dispatcher. deletion.inProgress is cleared whatever the outcome.
    val outcome = withContext(Dispatchers.IO) { deleteRemoteAccount(viewModel) }
    deletion.inProgress.value = false
    when (outcome) {
        Deleted -> {
            // Only the recordings saved under the signed-in email are removed from the device.
            val recordings = RecordingStore(activity)
            // If no email is stored, email is null and only entries whose account is null match.
            val email = activity.applicationContext
                .getSharedPreferences("fol.session", Context.MODE_PRIVATE)
                .getString("email", null)
            // The email is read before sign-out and the prefs clear run.
            recordings.listEntries()
                .filter { it.account == email }
                .forEach { recordings.delete(it.id) }
            notifyUnsentDictations(activity)
            // commit() writes synchronously, so the prefs are cleared before clearAccount runs.
            upgrade.session.prefs.edit().clear().commit()
            viewModel.clearAccount()
            VoiceSampleState.clearVoiceSample(activity)
            selectedTab.value = HomeTab.Insights
            noAccountStep.value = NoAccountStep
            onboardingStep.value = OnboardingStep.Done
        }

        is Refused -> deletion.error.value = outcome.message

        Unconfirmed -> deletion.error.value = "Fol could not confirm this is your account. Sign in again, then delete it."

        Failed -> deletion.error.value = "Fol could not reach its server, so nothing was deleted. Try again in a moment."
    }
}

/** "Delete my account", confirmed: [deleteAccountJob] over the activity's states. */
@Suppress("UNCHECKED_CAST")
suspend fun deleteAccount(activity: OnboardingActivity) = deleteAccountJob(
    activity.viewModel, activity.deletion, activity, activity.upgrade, activity.tab,
    activity.accountStep as MutableState<NoAccountStep?>, activity.onboardingStep as MutableState<OnboardingStep>,
)

/** DELETE /me with the stored session, once more after a refreshed token if the first answer is 401. */
fun deleteRemoteAccount(viewModel: HomeViewModel): AccountDeleteResult =
    FolApi.retryOnExpiredAuth(viewModel.session, viewModel.getAppVersion(), { it == Unconfirmed }, AccountDeleteTask(viewModel.getAppVersion()))
        as AccountDeleteResult
