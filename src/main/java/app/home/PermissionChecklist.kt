package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.extras.startGrantActivity
import app.onboarding.OnboardingActivity
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** Each permission Fol uses, granted or with "Take me there". */
@Composable
fun PermissionChecklist(activity: OnboardingActivity) {
    Column(Modifier.fillMaxWidth()) {
        for ((item, granted) in activity.viewModel.permissions.value) {
            Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
                Text(item.title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
                Text(item.summary, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
                if (granted) {
                    Text("Granted", color = ApprovalColors.accent, style = ApprovalTextStyles.caption)
                } else {
                    DictationScreens.LinkButton("Take me there") { startGrantActivity(activity, item) }
                }
            }
        }
    }
}
