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
import app.settings.PersonalizeSettings

/** The Personalize tab: the setup checklist and the settings. */
@Composable
fun PersonalizeTab(activity: OnboardingActivity) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        PermissionChecklist(activity)
        PersonalizeSettings(activity.viewModel)
    }
}
