/*
 * Draws the Insights column in two parts. A swipe hint shows only while there is an account and
 * "swipe-cards" is not among the hidden tips, and its close callback bumps the view model's
 * revision. Below it, statsPanel gets the account and the current usage value.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Insights tab's figures: the stats pager over the profile (GET /me) and the usage summary
 * (GET /usage/summary), which HomeViewModel.refreshAccount fills, the cached figures first.
 */
@Composable
fun InsightsPanel(viewModel: HomeViewModel) {
    Column(Modifier.padding(horizontal = 10.dp)) {
        // "These cards swipe" over the pager until it is closed (MultiActionLambda kind 0 keeps that).
        viewModel.getRevision()
        // With nothing stored, the empty default comes back, so the hint shows until the tip is
        // added to the set.
        val hidden = viewModel.prefs.prefs.getStringSet("hiddenTips", emptySet()).orEmpty()
        if (viewModel.getAccount() != null && "swipe-cards" !in hidden) {
            StatusBannerContent(viewModel.prefs, 0, { viewModel.bumpRevision() }).invoke(currentComposer, 0)
        }
        statsPanel(viewModel.getAccount(), viewModel.usage.value)
    }
}
