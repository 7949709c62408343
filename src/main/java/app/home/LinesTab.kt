package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingActivity
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** The Lines tab: what was dictated, newest first. */
@Composable
fun LinesTab(activity: OnboardingActivity) {
    val lines = activity.viewModel.getWords()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        if (lines.isEmpty()) {
            Text("No lines yet.", color = ApprovalColors.textMuted, style = ApprovalTextStyles.body)
        }
        for (line in lines) {
            Text(line.text, Modifier.padding(vertical = 8.dp), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
        }
    }
}
