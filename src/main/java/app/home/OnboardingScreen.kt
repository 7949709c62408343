package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.dictation.DictationUtils
import app.extras.SelectionList
import app.onboarding.OnboardingActivity
import app.stats.Language
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.OnboardingAction
import app.voice.OnboardingStep
import kotlinx.coroutines.launch

/** The first run, one step at a time: permissions, language, the account question, the voice. */
@Composable
fun OnboardingContent() {
    val activity = LocalContext.current.onboardingActivity()
    Column(Modifier.fillMaxSize().background(ApprovalColors.background).verticalScroll(rememberScrollState()).padding(24.dp)) {
        when (activity.onboardingStep.value) {
            OnboardingStep.Language -> LanguageStep(activity)
            OnboardingStep.History -> HistoryStep(activity)
            OnboardingStep.Voice -> VoiceStep(activity)
            else -> PermissionsStep(activity)
        }
    }
}

@Composable
private fun StepTitle(title: String, body: String) {
    Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
    Spacer(Modifier.height(8.dp))
    Text(body, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    Spacer(Modifier.height(20.dp))
}

/** The permissions Fol needs; the step moves on once the required ones are granted. */
@Composable
fun PermissionsStep(activity: OnboardingActivity) {
    StepTitle("Let Fol help", "Fol needs a few permissions to hear you and type for you.")
    PermissionChecklist(activity)
    Spacer(Modifier.height(20.dp))
    if (activity.viewModel.allPermissionsGranted()) {
        DictationUtils.PillButton("Continue", true, Modifier.fillMaxWidth()) {
            activity.onboardingStep.value = OnboardingStep.Language
        }
    }
}

/** The language Fol listens for. */
@Composable
fun LanguageStep(activity: OnboardingActivity) {
    val prefs = activity.viewModel.prefs
    activity.viewModel.getRevision()
    StepTitle("Which language do you speak?", "You can change it later in Personalize.")
    SelectionList(Language.entries.map { it.code to it.label() }, prefs.getLanguage().code) { code ->
        prefs.setLanguage(Language.fromCode(code as String))
        activity.viewModel.bumpRevision()
    }
    Spacer(Modifier.height(20.dp))
    DictationUtils.PillButton("Continue", true, Modifier.fillMaxWidth()) {
        OnboardingAction(activity.viewModel, activity.onboardingStep, 1).invoke()
    }
}

/** Whether the lines go to the account too. */
@Composable
fun HistoryStep(activity: OnboardingActivity) {
    StepTitle("Keep your lines in your account?", "Synced lines show on every device you sign in on. Kept here, they never leave this phone.")
    DictationUtils.PillButton("Sync them", true, Modifier.fillMaxWidth()) { chooseSync(activity, true) }
    Spacer(Modifier.height(10.dp))
    DictationUtils.PillButton("Keep them on this phone", false, Modifier.fillMaxWidth()) { chooseSync(activity, false) }
}

private fun chooseSync(activity: OnboardingActivity, sync: Boolean) {
    activity.lifecycleScope.launch { activity.viewModel.setSyncWithAccount(sync) }
    activity.onboardingStep.value = OnboardingStep.Voice
}

/** The voice sample offer, which can wait; either way onboarding ends here. */
@Composable
fun VoiceStep(activity: OnboardingActivity) {
    StepTitle("Set up Only my voice", "Fol types what you say, and ignores other people talking around you. It takes a minute, and it's optional.")
    DictationUtils.PillButton("Finish", true, Modifier.fillMaxWidth()) {
        OnboardingAction(activity.viewModel, activity.onboardingStep, 0).invoke()
    }
}
