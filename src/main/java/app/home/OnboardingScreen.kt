/*
 * Draws the first run as one scrolling column whose content is picked from the activity's
 * onboardingStep state, so every step moves on by writing the next step into that state.
 * Permissions leads to Language, Language and Voice hand off to OnboardingAction with the view
 * model and the step state, and History writes Voice either at once or after launching the sync
 * save. Any value not matched, null included, falls back to the permissions step.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import app.voice.OnboardingPanelLambdas
import app.voice.OnboardingLambdas
import app.voice.VoiceSampleState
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
import app.extras.syncChoice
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
    // The steps below read and write the activity's states, so the context must resolve to the
    // OnboardingActivity.
    val activity = LocalContext.current.onboardingActivity()
    // The padding comes after verticalScroll, so it sits inside the scrolled content and moves
    // with it; the scroll keeps tall steps, like the voice step's panels and tips, reachable on
    // small screens.
    Column(Modifier.fillMaxSize().background(ApprovalColors.background).verticalScroll(rememberScrollState()).padding(24.dp)) {
        // Reading onboardingStep.value here ties this composable to the state, so writing a new
        // step recomposes into that step.
        when (activity.onboardingStep.value) {
            OnboardingStep.Language -> LanguageStep(activity)
            OnboardingStep.History -> HistoryStep(activity)
            OnboardingStep.Voice -> VoiceStep(activity)
            else -> PermissionsStep(activity)
        }
    }
}

/**
 * The shared heading of the steps: a headline, 8 dp, a secondary body, then 20 dp before the
 * step's own content.
 */
@Composable
private fun StepTitle(title: String, body: String) {
    Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
    Spacer(Modifier.height(8.dp))
    Text(body, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    Spacer(Modifier.height(20.dp))
}

/** The permissions Fol needs; the step moves on once the required ones are granted. */
@Composable
fun ColumnScope.PermissionsStep(activity: OnboardingActivity) {
    StepTitle("Let Fol help", "Fol needs a few permissions to hear you and type for you.")
    PermissionChecklist(activity)
    Spacer(Modifier.height(20.dp))
    // Continue appears only once allRequiredGranted() holds, so this step cannot be left while a
    // required permission is missing.
    if (activity.viewModel.allRequiredGranted()) {
        DictationUtils.PillButton("Continue", true, Modifier.fillMaxWidth()) {
            activity.onboardingStep.value = OnboardingStep.Language
        }
    }
}

/** The language Fol listens for. */
@Composable
fun LanguageStep(activity: OnboardingActivity) {
    val prefs = activity.viewModel.prefs
    // The revision is read so that the bumpRevision below, after a selection, makes this step
    // recompose and re-read prefs.getLanguage().
    activity.viewModel.getRevision()
    StepTitle("Which language do you speak?", "You can change it later in Personalize.")
    // Options are pairs of language code and label, with the stored language's code selected; the
    // callback hands the code back untyped, hence the cast before Language.fromCode.
    SelectionList(Language.entries.map { it.code to it.label() }, prefs.getLanguage().code) { code ->
        prefs.setLanguage(Language.fromCode(code as String))
        activity.viewModel.bumpRevision()
    }
    Spacer(Modifier.height(20.dp))
    DictationUtils.PillButton("Continue", true, Modifier.fillMaxWidth()) {
        OnboardingAction(activity.viewModel, activity.onboardingStep, 1).invoke()
    }
}

/** Whether the lines go to the account too; "Not now" leaves it for later. */
@Composable
fun HistoryStep(activity: OnboardingActivity) {
    // syncChoice gets two paths: a choice goes through chooseSync, while the trailing lambda moves
    // to the voice step without saving anything.
    syncChoice(activity.viewModel, { sync -> chooseSync(activity, sync) }) {
        activity.onboardingStep.value = OnboardingStep.Voice
    }
}

/**
 * The save runs on the activity's lifecycle scope and is not awaited, so the step turns to Voice
 * at once; if the activity is destroyed first, the save is cancelled with the scope.
 */
private fun chooseSync(activity: OnboardingActivity, sync: Boolean) {
    activity.lifecycleScope.launch { activity.viewModel.setSyncWithAccount(sync) }
    activity.onboardingStep.value = OnboardingStep.Voice
}

/**
 * The voice sample offer and the bubble's tips; onboarding ends here. "Set up" opens the voice
 * recorder, which shows over the home screen.
 */
@Composable
fun ColumnScope.VoiceStep(activity: OnboardingActivity) {
    // The setup panel lambda is wrapped once with remember and then called with this column as its
    // receiver.
    val voicePanel = remember { composableLambdaInstance(-1, true, OnboardingLambdas.VoiceSetupPanel) }
    voicePanel.invoke(this, currentComposer, 0)
    // While VoiceSampleState reports recording, this runs the same OnboardingAction as Finish; the
    // Unit key runs it once and not on every recomposition while the flag stays true.
    if (VoiceSampleState.recordingState.value) {
        LaunchedEffect(Unit) { OnboardingAction(activity.viewModel, activity.onboardingStep, 0).invoke() }
    }
    Spacer(Modifier.height(28.dp))
    Text("How the bubble works", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    Spacer(Modifier.height(14.dp))
    OnboardingPanelLambdas.tipsPanel.invoke(this, currentComposer, 0)
    Spacer(Modifier.height(24.dp))
    DictationUtils.PillButton("Finish", true, Modifier.fillMaxWidth()) {
        OnboardingAction(activity.viewModel, activity.onboardingStep, 0).invoke()
    }
}
