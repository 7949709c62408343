package app.home

import androidx.compose.runtime.Composable
import app.onboarding.OnboardingActivity
import app.voice.LinesPanel

/** The Lines tab: what was dictated, newest first. */
@Composable
fun LinesTab(activity: OnboardingActivity) {
    LinesPanel(activity.viewModel)
}
