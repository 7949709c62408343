package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.dictation.DictationScreens
import app.dictation.DictationUtils
import app.onboarding.OnboardingActivity
import app.voice.AccountStep
import app.voice.ApprovalColors
import app.voice.ApprovalContent
import app.voice.ApprovalResources
import app.voice.ApprovalTextStyles
import app.voice.ComposableSingletons
import app.voice.ComposeKeysE
import app.voice.CountdownTicker
import app.voice.MarkCompleteAction
import app.voice.ResetAction
import app.voice.Resolving
import app.voice.UpgradeState
import app.voice.Waiting
import app.voice.deleteAccount
import kotlinx.coroutines.launch

/** The account part of the Insights tab: the sign-in, the waiting browser code, or the account. */
@Composable
fun ColumnScope.AccountSection(activity: OnboardingActivity) {
    when (val step = activity.accountStep.value) {
        is AccountStep -> SignedIn(activity, step)
        Resolving -> ComposableSingletons.lambdaThree.invoke(this, currentComposer, 0)
        is Waiting -> WaitingForApproval(activity, step)
        else -> SignInButtons(activity, step)
    }
}

/** "Continue with Google", the browser code, and what became of the last try. */
@Composable
fun ColumnScope.SignInButtons(activity: OnboardingActivity, last: Any?) {
    Text("Sign in to Fol", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    Spacer(Modifier.height(6.dp))
    when (last) {
        UpgradeState.Timeout -> Text("The sign-in request expired. Start again.", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
        UpgradeState.Unavailable -> ComposeKeysE.offlineMessage.invoke(currentComposer, 0)
        else -> Text("Your words, lines and plan follow your account.", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    }
    Spacer(Modifier.height(16.dp))
    Surface(onClick = { signIn(activity, true) }, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        ComposableSingletons.lambdaFour.invoke(currentComposer, 0)
    }
    DictationScreens.LinkButton("Sign in with a code in the browser") { signIn(activity, false) }
}

/** The browser code's waiting panel: the time left, and Cancel. */
@Composable
fun WaitingForApproval(activity: OnboardingActivity, step: Waiting) {
    val remaining = remember(step) { mutableStateOf<Any?>(step.expiresAtMillis - System.currentTimeMillis()) }
    LaunchedEffect(step) { CountdownTicker(step, remaining).invoke(this) }
    val cancel = remember { mutableStateOf<Any?>(MarkCompleteAction(activity.upgrade, activity.accountStep, 0)) }
    Column(Modifier.fillMaxWidth()) {
        ApprovalContent(0, remaining)(null)
        Spacer(Modifier.height(16.dp))
        ApprovalContent(4, cancel)(null)
    }
}

/** Signed in: the account, its page, signing out and deleting it. */
@Composable
fun SignedIn(activity: OnboardingActivity, step: AccountStep) {
    val vm = activity.viewModel
    val account = vm.getAccount()
    Text(step.email ?: "\u2014", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    if (account != null) {
        Text(if (account.isPro) "Pro" else "Free", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.label)
    }
    Spacer(Modifier.height(12.dp))
    DictationUtils.PillButton("Manage", false, Modifier.fillMaxWidth()) {
        activity.lifecycleScope.launch { vm.openAccountPage(activity) }
    }
    Spacer(Modifier.height(8.dp))
    DictationUtils.PillButton("Sign out", false, Modifier.fillMaxWidth()) {
        ResetAction(activity.upgrade, vm, activity, activity.tab, activity.accountStep, activity.onboardingStep, 0).invoke()
    }
    Spacer(Modifier.height(24.dp))
    DeleteAccount(activity)
}

/** Deleting the account: the warning, then the confirmation, or the spinner while it runs. */
@Composable
fun DeleteAccount(activity: OnboardingActivity) {
    val deletion = activity.deletion
    val confirming = remember { mutableStateOf(false) }
    Text(
        "Removes your account and everything Fol's server holds for it: your email, word counts, synced history and dictionary. A Pro subscription is cancelled.",
        color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body,
    )
    Spacer(Modifier.height(14.dp))
    (deletion.selectedDevice.value as String?)?.let {
        Text(it, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
        Spacer(Modifier.height(8.dp))
    }
    when {
        deletion.autoStart.value as Boolean ->
            Text("Deleting your account\u2026", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
        confirming.value -> {
            Text("Delete it for good?", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
            DictationScreens.LinkButton("Yes, delete my account", ApprovalResources.deleteIcon.value) {
                confirming.value = false
                deletion.autoStart.value = true
                activity.lifecycleScope.launch { deleteAccount(activity) }
            }
            DictationScreens.LinkButton("Keep it") { confirming.value = false }
        }
        else -> DictationUtils.PillButton("Delete account", false, Modifier.fillMaxWidth()) { confirming.value = true }
    }
}

/**
 * Starts a sign-in: the Google account picker, or the device code in the browser. Each step
 * lands in the account step; signed in, the account is fetched.
 */
fun signIn(activity: OnboardingActivity, withGoogle: Boolean) {
    activity.lifecycleScope.launch {
        activity.upgrade.startSession(if (withGoogle) activity else null) { state ->
            activity.accountStep.value = state
            if (state is AccountStep) activity.lifecycleScope.launch { activity.viewModel.syncWords() }
        }
    }
}
