/*
 * Thin composables over PlanLabelContent, each building the content for its kind and invoking it
 * at once. The nullable countSummary needs its own JvmName because nullability is not part of the
 * JVM signature. Its null check lets the inner call pick the overload that takes a non-null
 * UserProfile instead of calling itself.
 */
package app.voice

import androidx.compose.runtime.Composable
import app.api.UserProfile

/** The extra-words chip of the account panel: PlanLabelContent kind 1. */
@Composable
fun UsageDetailLabel(account: UserProfile) = PlanLabelContent(account, 1)()

/** The account's plan, "Pro" or "Free" (PlanLabelContent kind 2); nothing until the account arrives. */
@Composable
fun PlanBadge(viewModel: HomeViewModel) {
    viewModel.getAccount()?.let { PlanLabelContent(it, 2)() }
}

/** The usage summary page, or the loading placeholder until the account arrives (PlanLabelContent kind 0). */
@JvmName("countSummaryOrLoading")
@Composable
fun countSummary(profile: UserProfile?) = if (profile == null) emptyState() else countSummary(profile)
