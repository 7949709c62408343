/*
 * Stacks the panel of recordings still waiting for their words above the lines panel, both fed
 * from the same activity and its view model.
 */
package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.onboarding.OnboardingActivity
import app.voice.LinesPanel
import app.voice.UnsentPanel

/** The Lines tab: what was dictated, newest first. */
@Composable
fun LinesTab(activity: OnboardingActivity) {
    Column {
        // Recordings kept on this phone whose words have not arrived yet.
        UnsentPanel(activity.viewModel)
        LinesPanel(activity)
    }
}
