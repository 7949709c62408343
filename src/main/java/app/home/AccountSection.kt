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
import app.voice.AccountPanelContent
import app.voice.AccountStep
import app.voice.ApprovalColors
import app.voice.ApprovalContent
import app.voice.ApprovalResources
import app.voice.ApprovalTextStyles
import app.voice.ComposableSingletons
import app.voice.ButtonAndLabelLambdas
import app.voice.CountdownTicker
import app.voice.CancelSignInAction
import app.voice.ResetAction
import app.voice.Resolving
import app.voice.SignInState
import app.voice.Waiting
import app.voice.deleteAccount
import app.voice.HomeViewModel
import app.voice.ExtraWordsLambda
import app.voice.GrantsLoader
import app.voice.SettingsPanelContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/** The account part of the Insights tab: the sign-in, the waiting browser code, or the account. */
@Composable
fun ColumnScope.AccountSection(activity: OnboardingActivity) {
    when (val step = activity.accountStep.value) {
        is AccountStep -> SignedIn(activity)
        Resolving -> ComposableSingletons.findingAccountsPanel.invoke(this, currentComposer, 0)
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
        SignInState.Timeout -> Text("The sign-in request expired. Start again.", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
        SignInState.Unavailable -> ButtonAndLabelLambdas.offlineMessage.invoke(currentComposer, 0)
        else -> Text("Your words, lines and plan follow your account.", color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    }
    Spacer(Modifier.height(16.dp))
    Surface(onClick = { signIn(activity, true) }, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        ComposableSingletons.googleSignInButton.invoke(currentComposer, 0)
    }
    DictationScreens.LinkButton("Sign in with a code in the browser") { signIn(activity, false) }
}

/** The browser code's waiting panel: the time left, and Cancel. */
@Composable
fun WaitingForApproval(activity: OnboardingActivity, step: Waiting) {
    val remaining = remember(step) { mutableStateOf<Any?>(step.expiresAtMillis - System.currentTimeMillis()) }
    LaunchedEffect(step) { CountdownTicker(step, remaining).invoke(this) }
    val cancel = remember { mutableStateOf<Any?>(CancelSignInAction(activity.upgrade, activity.accountStep, 0)) }
    Column(Modifier.fillMaxWidth()) {
        ApprovalContent(0, remaining)(null)
        Spacer(Modifier.height(16.dp))
        ApprovalContent(4, cancel)(null)
    }
}

/**
 * Signed in: the account and "Sign out" (AccountPanelContent kind 0), its usage with the extra
 * words (kind 1), its page, and deleting it.
 */
@Composable
fun ColumnScope.SignedIn(activity: OnboardingActivity) {
    val vm = activity.viewModel
    val signingOut = remember { mutableStateOf(false) }
    val extraWords = remember { mutableStateOf(false) }
    AccountPanelContent(vm, signingOut, 0)(this)
    Spacer(Modifier.height(20.dp))
    AccountPanelContent(vm, extraWords, 1)(this)
    Spacer(Modifier.height(16.dp))
    DictationUtils.PillButton("Manage", false, Modifier.fillMaxWidth()) {
        activity.lifecycleScope.launch { vm.openAccountPage(activity) }
    }
    Spacer(Modifier.height(24.dp))
    DeleteAccount(activity)
    // "Sign out" raises signingOut; ResetAction kind 1 lowers it again and signs out.
    if (signingOut.value) {
        LaunchedEffect(Unit) { ResetAction(activity.upgrade, vm, activity, signingOut, activity.tab, activity.accountStep, 1).invoke() }
    }
    if (extraWords.value) {
        ExtraWords(vm) { extraWords.value = false }
    }
}

/** The account's grants (GET /me/grants) in the extra-words dialog (ExtraWordsLambda kind 1). */
@Composable
fun ExtraWords(vm: HomeViewModel, onClose: () -> Unit) {
    val grants = remember { mutableStateOf<Any?>(emptyList<Any>()) }
    val busy = remember { mutableStateOf<Any?>(true) }
    LaunchedEffect(Unit) {
        // GrantsLoader's cast fails when the call does; the list then stays empty.
        grants.value = withContext(Dispatchers.IO) { runCatching { GrantsLoader(vm).load() }.getOrNull() } ?: emptyList<Any>()
        busy.value = false
    }
    ExtraWordsLambda(onClose, grants, busy, 1).invoke(currentComposer, 0)
}

/**
 * Deleting the account: the warning and "Delete account", or the spinner while it runs
 * (SettingsPanelContent kind 1); "Delete account" gives [asked] a value, and the question shows.
 */
@Composable
fun DeleteAccount(activity: OnboardingActivity) {
    val deletion = activity.deletion
    val asked = remember { mutableStateOf<Any?>(null) }
    SettingsPanelContent(deletion, 1, asked)(null, currentComposer, 0)
    (deletion.error.value as String?)?.let {
        Spacer(Modifier.height(8.dp))
        Text(it, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
    }
    if (asked.value != null && !(deletion.inProgress.value as Boolean)) {
        Spacer(Modifier.height(8.dp))
        Text("Delete it for good?", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
        DictationScreens.LinkButton("Yes, delete my account", ApprovalResources.deleteIcon.value) {
            asked.value = null
            deletion.inProgress.value = true
            activity.lifecycleScope.launch { deleteAccount(activity) }
        }
        DictationScreens.LinkButton("Keep it") { asked.value = null }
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
            if (state is AccountStep) activity.lifecycleScope.launch { activity.viewModel.refreshAccount() }
        }
    }
}
