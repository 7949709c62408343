/*
 * Shows the permission checklist, or, while the shared disclosure flag is set, the accessibility
 * disclosure in its place. Two system request launchers pass their results to
 * PermissionResultCallback, and PermissionGrantHandler gets both launchers and the flag, so a tap
 * can either launch a request or turn the flag on. The list comes from vm.permissions as pairs of
 * item and granted, and the first required item not yet granted is also shown as a prompt above
 * the full list.
 */
package app.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.extras.openGrantSettings
import app.onboarding.OnboardingActivity
import app.stats.SettingItem
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.WhatFolReadsLambda
import app.voice.PermissionGrantHandler
import app.voice.PermissionResultCallback
import app.voice.SettingsPanelContent

/**
 * The permissions Fol uses (SettingsPanelContent kind 2). The first one still missing is asked for
 * now, with "Take me there" (kind 0); a tap on a missing one asks for it: the microphone and
 * notifications through the system's request, accessibility after the in-app disclosure, the rest
 * in their system screens.
 */
@Composable
fun ColumnScope.PermissionChecklist(activity: OnboardingActivity) {
    val vm = activity.viewModel
    // Both launchers are registered above the early return, so they stay remembered while the
    // disclosure is shown; the last argument is all that tells the two callbacks apart.
    val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        PermissionResultCallback(vm, activity, activity, 0).invoke(it)
    }
    val notifications = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        PermissionResultCallback(vm, activity, activity, 1).invoke(it)
    }
    val disclosure = remember { mutableStateOf(false) }
    // Keyed on both launchers, the handler is rebuilt only when a launcher instance changes.
    val ask = remember(mic, notifications) { PermissionGrantHandler(mic, notifications, activity, disclosure, 0) }
    // While the flag holds, the whole checklist is replaced; both disclosure buttons clear the
    // flag, which brings the list back.
    if (disclosure.value) {
        AccessibilityDisclosure(activity, disclosure)
        return
    }
    val items = vm.permissions.value
    // Example: for [(A, required, granted), (B, required, not granted), (C, optional, not
    // granted)] asking is B; once every required item is granted it is null and no prompt shows.
    val asking = items.firstOrNull { (item, granted) -> item.required && !granted }?.first
    if (asking != null) {
        SettingsPanelContent(asking, 0, { ask(asking) })(null, currentComposer, 0)
        Spacer(Modifier.height(20.dp))
    }
    SettingsPanelContent(items, 2, ask)(null, currentComposer, 0)
}

/** What accessibility lets Fol read, before the system screen where it is turned on. */
@Composable
fun ColumnScope.AccessibilityDisclosure(activity: OnboardingActivity, shown: MutableState<Boolean>) {
    Text("Before you turn it on", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.title)
    Spacer(Modifier.height(14.dp))
    WhatFolReadsLambda.whatFolReadsPanel.invoke(this, currentComposer, 0)
    Spacer(Modifier.height(20.dp))
    DictationUtils.PillButton("Turn on in Settings", true, Modifier.fillMaxWidth()) {
        // The flag is cleared before Settings opens, so coming back shows the checklist and not
        // the disclosure again.
        shown.value = false
        openGrantSettings(activity, SettingItem.Accessibility)
    }
    Spacer(Modifier.height(8.dp))
    DictationUtils.PillButton("Not now", false, Modifier.fillMaxWidth()) { shown.value = false }
}
