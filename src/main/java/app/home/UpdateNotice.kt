package app.home

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.onboarding.OnboardingActivity
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.DismissUpdateAction

/**
 * "A new Fol is ready": shown while the store offers a newer build (the account refresh keeps its
 * version code in wordCount) that was not dismissed; ✕ dismisses that version for good.
 */
@Composable
fun UpdateNotice(activity: OnboardingActivity) {
    val vm = activity.viewModel
    val offered = vm.wordCount.value
    LaunchedEffect(offered) { vm.refreshUpdateState() }
    if (!vm.updateReady.value || offered == null) return
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .background(ApprovalColors.surface, RoundedCornerShape(18.dp)).padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f)) {
                Text("A new Fol is ready", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.heading)
                Spacer(Modifier.height(4.dp))
                Text(
                    "Updating takes a few seconds and keeps everything where it is — your lines, your words and your settings.",
                    color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body,
                )
            }
            Surface(onClick = { DismissUpdateAction(vm, offered).invoke() }, color = Color.Transparent) {
                Text("\u2715", Modifier.padding(8.dp), color = ApprovalColors.textMuted, style = ApprovalTextStyles.body)
            }
        }
        Spacer(Modifier.height(16.dp))
        DictationUtils.PillButton("Update in Play Store", false, Modifier) {
            runCatching {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }
        }
    }
}
