package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingActivity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import app.dictation.DictationUtils
import app.voice.VoicePanelContent
import app.voice.VoiceSampleState
import app.settings.PersonalizeSettings

/** The Personalize tab: the setup checklist and the settings. */
@Composable
fun PersonalizeTab(activity: OnboardingActivity) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        PermissionChecklist(activity)
        Spacer(Modifier.height(16.dp))
        // "Only my voice": its main button opens the voice-sample sheet.
        DictationUtils.ActionCard(null) {
            Column(Modifier.padding(18.dp)) {
                VoicePanelContent(VoiceSampleState.isFollowingVoice(activity), VoiceSampleState.hasVoiceSample(activity)).Panel(this)
            }
        }
        PersonalizeSettings(activity.viewModel)
    }
}
