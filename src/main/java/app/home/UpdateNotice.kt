/*
 * Shows the update card from two view-model states, the offered version code and updateReady. A
 * change in the offered code relaunches refreshUpdateState, and the card stays hidden until
 * updateReady holds and a code is present.
 */
package app.home

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingActivity
import app.voice.ApprovalColors
import app.voice.DismissUpdateAction
import app.voice.SettingsPanelContent

/**
 * "A new Fol is ready" (SettingsPanelContent kind 6): shown while the store offers a newer build
 * (the account refresh keeps its version code in offeredVersionCode) that was not dismissed; the dismiss
 * button dismisses that version for good, "Update in Play Store" opens the store.
 */
@Composable
fun UpdateNotice(activity: OnboardingActivity) {
    val vm = activity.viewModel
    val offered = vm.offeredVersionCode.value
    // Keyed on the offered code, so each new offer reruns the check; a null code still runs it
    // once.
    LaunchedEffect(offered) { vm.refreshUpdateState() }
    if (!vm.updateReady.value || offered == null) return
    // Without an app that handles market: links, startActivity throws ActivityNotFoundException;
    // runCatching turns that into a tap that does nothing.
    val openStore = {
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        }
    }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .background(ApprovalColors.surface, RoundedCornerShape(18.dp)).padding(16.dp),
    ) {
        // The dismiss action is built with the code on screen, so it acts on that exact version.
        SettingsPanelContent(DismissUpdateAction(vm, offered), 6, openStore)(null, currentComposer, 0)
    }
}
