package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.dictation.DictationScreens
import app.dictation.DictationUtils
import app.onboarding.OnboardingActivity
import app.voice.AccountStep
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.GoogleSignInButton
import app.voice.Resolving
import app.voice.UpgradeState
import app.voice.Waiting
import kotlinx.coroutines.launch

/** The account part of the Insights tab: the sign-in, the waiting browser code, or the account. */
@Composable
fun AccountSection(activity: OnboardingActivity) {
    when (val step = activity.accountStep.value) {
        is AccountStep -> {
            Text(step.email ?: "\u2014", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
        }
        Resolving -> Text("Finding your accounts", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
        is Waiting -> Text("Waiting for you to approve", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
        else -> SignInButtons(activity, step)
    }
}

/** "Continue with Google", the browser code, and what became of the last try. */
@Composable
fun SignInButtons(activity: OnboardingActivity, last: Any?) {
    Column(Modifier.fillMaxWidth()) {
        Text("Sign in to Fol", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
        Spacer(Modifier.height(6.dp))
        Text(
            when (last) {
                UpgradeState.Timeout -> "The sign-in request expired. Start again."
                UpgradeState.Unavailable -> "Can't reach Fol right now."
                else -> "Your words, lines and plan follow your account."
            },
            color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body,
        )
        Spacer(Modifier.height(16.dp))
        Surface(onClick = { signIn(activity, true) }, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
            GoogleSignInButton()
        }
        DictationScreens.LinkButton("Sign in with a code in the browser") { signIn(activity, false) }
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
