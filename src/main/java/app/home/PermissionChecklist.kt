package app.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.extras.startGrantActivity
import app.onboarding.OnboardingActivity
import app.stats.SettingItem
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.ComposeKeysB
import app.voice.PermissionGrantHandler
import app.voice.PermissionResultCallback
import app.voice.SettingsTextRow

/**
 * The permissions Fol uses. The first one still missing is asked for now, with "Take me there";
 * a tap on a missing one asks for it: the microphone and notifications through the system's
 * request, accessibility after the in-app disclosure, the rest in their system screens.
 */
@Composable
fun ColumnScope.PermissionChecklist(activity: OnboardingActivity) {
    val vm = activity.viewModel
    val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        PermissionResultCallback(vm, activity, activity, 0).invoke(it)
    }
    val notifications = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        PermissionResultCallback(vm, activity, activity, 1).invoke(it)
    }
    val disclosure = remember { mutableStateOf(false) }
    val ask = remember(mic, notifications) { PermissionGrantHandler(mic, notifications, activity, disclosure, 0) }
    if (disclosure.value) {
        AccessibilityDisclosure(activity, disclosure)
        return
    }
    val items = vm.permissions.value
    val asking = items.firstOrNull { (item, granted) -> item.required && !granted }?.first
    if (asking != null) {
        AskingNow(asking) { ask(asking) }
        Spacer(Modifier.height(20.dp))
    }
    for ((item, granted) in items) {
        Surface(onClick = { if (!granted) ask(item) }, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
            Row(Modifier.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                SettingsTextRow(item, granted)
            }
        }
    }
}

/** The permission asked for now: what it is for, "Take me there", and that Fol will notice. */
@Composable
fun AskingNow(item: SettingItem, onGo: () -> Unit) {
    Text("ASKING NOW", color = ApprovalColors.accent, style = ApprovalTextStyles.overline)
    Spacer(Modifier.height(10.dp))
    Text(item.title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    Spacer(Modifier.height(4.dp))
    Text(item.summary, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    Spacer(Modifier.height(16.dp))
    DictationUtils.PillButton("Take me there", false, Modifier, onGo)
    Spacer(Modifier.height(10.dp))
    Text("Fol will notice when you come back.", color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
}

/** What accessibility lets Fol read, before the system screen where it is turned on. */
@Composable
fun ColumnScope.AccessibilityDisclosure(activity: OnboardingActivity, shown: MutableState<Boolean>) {
    Text("Before you turn it on", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    Spacer(Modifier.height(14.dp))
    ComposeKeysB.key.invoke(this, currentComposer, 0)
    Spacer(Modifier.height(20.dp))
    DictationUtils.PillButton("Turn on in Settings", true, Modifier.fillMaxWidth()) {
        shown.value = false
        startGrantActivity(activity, SettingItem.Accessibility)
    }
    Spacer(Modifier.height(8.dp))
    DictationUtils.PillButton("Not now", false, Modifier.fillMaxWidth()) { shown.value = false }
}
