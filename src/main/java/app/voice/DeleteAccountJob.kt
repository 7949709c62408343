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
    store: HomeViewModel,
    autoStart: OnboardingState,
    activity: OnboardingActivity,
    creditTopUp: UpgradeController,
    selectedTab: MutableState<HomeTab>,
    noAccountStep: MutableState<NoAccountStep?>,
    onboardingStep: MutableState<OnboardingStep>,
) {
    // The remote delete runs on the IO dispatcher. autoStart is cleared whatever the outcome.
    val outcome = withContext(Dispatchers.IO) { deleteRemoteAccount(store) }
    autoStart.autoStart.value = false
    when (outcome) {
        Deleted -> {
            // Only the recordings saved under the signed-in email are removed from the device.
            val pipeline = RecordingStore(activity)
            // If no email is stored, gate is null and only entries whose account is null match.
            val gate = activity.applicationContext
                .getSharedPreferences("fol.session", Context.MODE_PRIVATE)
                .getString("email", null)
            // The email is read before sign-out and the prefs clear run.
            pipeline.listEntries()
                .filter { it.account == gate }
                .forEach { pipeline.delete(it.id) }
            notifyUnsentDictations(activity)
            // commit() writes synchronously, so the prefs are cleared before signOut runs.
            creditTopUp.session.prefs.edit().clear().commit()
            store.signOut()
            VoiceSampleState.clearVoiceSample(activity)
            selectedTab.value = HomeTab.Insights
            noAccountStep.value = NoAccountStep
            onboardingStep.value = OnboardingStep.Done
        }

        is Refused -> autoStart.selectedDevice.value = outcome.message

        Unconfirmed -> autoStart.selectedDevice.value = "Fol could not confirm this is your account. Sign in again, then delete it."

        Failed -> autoStart.selectedDevice.value = "Fol could not reach its server, so nothing was deleted. Try again in a moment."
    }
}

/** "Delete my account", confirmed: [deleteAccountJob] over the activity's states. */
@Suppress("UNCHECKED_CAST")
suspend fun deleteAccount(activity: OnboardingActivity) = deleteAccountJob(
    activity.viewModel, activity.deletion, activity, activity.upgrade, activity.tab,
    activity.accountStep as MutableState<NoAccountStep?>, activity.onboardingStep as MutableState<OnboardingStep>,
)

/** DELETE /me with the stored session, once more after a refreshed token if the first answer is 401. */
fun deleteRemoteAccount(store: HomeViewModel): AccountDeleteResult =
    FolApi.retryOnExpiredAuth(store.session, store.getAppVersion(), { it == Unconfirmed }, AccountDeleteTask(store.getAppVersion()))
        as AccountDeleteResult
