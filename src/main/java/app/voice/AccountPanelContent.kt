/*
 * Draws an account panel in one of two layouts picked by kind: any nonzero kind shows weekly
 * usage, while zero shows the signed-in identity with a sign-out button. Both layouts read the
 * account from viewModel.getAccount() each time they compose, so they redraw from whatever that
 * call returns. The only outward effect is setting the shared phaseState to true, either from the
 * usage detail chip or from the sign-out button. An instance is called like a composable function.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extras.ApplyButton
import app.dictation.DictationUtils.Companion.InfoChip
import app.dictation.DictationUtils.Companion.ProgressTrack
import app.dictation.DictationUtils.Companion.MascotFace
import app.extras.formatWithCommas
import app.util.usageNote

class AccountPanelContent(
    private val viewModel: HomeViewModel,
    private val phaseState: MutableState<Boolean>,
    private val kind: Int,) {
    @Composable
    operator fun invoke(panel: ColumnScope) {
        if (kind != 0) {
            val account = viewModel.getAccount()
            if (account == null) {
                Text("Loading…", color = ApprovalColors.textSecondary, style = AppTypography.body)
            } else {
                // Prefers fairUseRatio and falls back to weeklyRatio; when both are null, ratio is
                // null and the progress bar below is left out.
                val ratio = account.fairUseRatio() ?: account.weeklyRatio()
                // Uses the same preference as ratio, scaling by 100 and rounding, so 0.456 becomes
                // 46.
                val percent = account.fairUseRatio()?.let { Math.round(it * 100) }
                    ?: account.weeklyRatio()?.let { Math.round(it * 100) }
                Row {
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // Fair-use accounts headline the percent, or an em dash when it is
                            // null; other accounts headline the raw weekly word count instead.
                            if (account.isFairUse()) {
                                Text(
                                    percent?.let { "$it%" } ?: "\u2014",
                                    color = ApprovalColors.textPrimary,
                                    style = AppTypography.display.copy(fontSize = 40.sp),
                                )
                            } else {
                                Text(
                                    formatWithCommas(account.weeklyWords),
                                    color = ApprovalColors.textPrimary,
                                    style = AppTypography.display.copy(fontSize = 40.sp),
                                )
                                val wordLimit = account.weeklyLimit
                                // The "of N" suffix appears only when a weekly limit exists, so
                                // unlimited accounts show just the count.
                                if (wordLimit != null) {
                                    val gap = 8.dp
                                    Spacer(Modifier.width(gap))
                                    // The bottom padding matches the 8dp spacer and lifts the
                                    // smaller body text off the bottom edge shared with the 40sp
                                    // figure.
                                    Text(
                                        "of " + formatWithCommas(wordLimit),
                                        Modifier.padding(bottom = gap),
                                        color = ApprovalColors.textSecondary,
                                        style = AppTypography.body,
                                    )
                                }
                            }
                        }
                    }
                    InfoChip(
                        "Counted per account",
                        "One figure for your whole account. It is counted on Lumo's server, whichever device you spoke into.\n\nTrue even with history kept on this phone \u2014 what you said stays here, and only the number of words is reported.",
                    )
                }
                // A non-null ratio means one of the two ratios is set, so percent is also non-null
                // here and the "% used" label never shows "null".
                if (ratio != null) {
                    Spacer(Modifier.height(12.dp))
                    ProgressTrack(ratio, 5.dp)
                    Spacer(Modifier.height(6.dp))
                    Row(Modifier.fillMaxWidth()) {
                        // Fair-use accounts get a fixed phrase, because their headline already
                        // shows the percent; others get the percent here, since their headline
                        // shows words.
                        Text(
                            if (account.isFairUse()) "of this week's fair use" else "$percent% used",
                            color = ApprovalColors.textTertiary,
                            style = AppTypography.caption,
                        )
                        Spacer(Modifier.weight(1f))
                        Text("100%", color = ApprovalColors.textTertiary, style = AppTypography.caption)
                    }
                }
                Spacer(Modifier.height(12.dp))
                // usageNote returning an empty string falls back to the default sharing sentence.
                val note = usageNote(account)
                Text(
                    if (note.isEmpty()) "Shared with every device on your account." else note,
                    color = ApprovalColors.textSecondary,
                    style = AppTypography.bodySmall,
                )
                // The detail chip appears only when grantedWords is positive. Tapping it raises
                // phaseState for the observer to act on.
                if (account.grantedWords > 0) {
                    Spacer(Modifier.height(8.dp))
                    // A 999dp corner radius is clamped to half the chip's height, so the surface
                    // is drawn as a pill whatever its size.
                    Surface(
                        onClick = { phaseState.value = true },
                        shape = RoundedCornerShape(999.dp),
                        color = ApprovalColors.accent.copy(alpha = 0.05f),
                    ) {
                        UsageDetailLabel(account)
                    }
                }
            }
        } else {
            // With kind zero, the panel shows who is signed in rather than how much has been used.
            Row(verticalAlignment = Alignment.CenterVertically) {
                MascotFace(46.dp)
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    // One line with an ellipsis keeps a long email from pushing the badge row
                    // down; an em dash stands in while there is no account.
                    Text(
                        viewModel.getAccount()?.email ?: "\u2014",
                        color = ApprovalColors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.title,
                    )
                    Spacer(Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                            shape = RoundedCornerShape(999.dp),
                            color = ApprovalColors.badgeBackground,
                        ) {
                            PlanBadge(viewModel)
                        }
                        // Accounts on someone else's plan get an "on X's plan" caption beside the
                        // badge; without a teamName the badge stands alone.
                        val planOwner = viewModel.getAccount()?.teamName
                        if (planOwner != null) {
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "on " + planOwner + "'s plan",
                                color = ApprovalColors.textTertiary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.caption,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // The button only raises phaseState; whoever observes that state carries out the
            // actual sign-out.
            ApplyButton("Sign out", false, Modifier.fillMaxWidth(), { phaseState.value = true })
        }
    }
}
