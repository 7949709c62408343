/*
 * Renders account plan labels in Compose, with kind choosing which body to draw. Kind 0 hands the
 * account to countSummary. Kind 1 draws a row about extra granted words, and kind 2 draws a Pro or
 * Free label. Any other kind draws a centered profile header: an avatar, a name taken from the
 * email, the email itself, and a bordered badge. That badge is a nested kind-2 instance, so the
 * header and the standalone label share one rendering path.
 */
package app.voice

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.api.UserProfile
import app.dictation.AccountAvatar
import app.extras.formatWithCommas

// One class for several composable bodies over the same account; kind picks the body.
class PlanLabelContent(@JvmField val account: UserProfile?, @JvmField val kind: Int) {

    @Composable
    operator fun invoke() {
        // Kinds 1 and 2 dereference account with !!, so they need a non-null account or they
        // throw; only kind 0 and the header tolerate null.
        when (kind) {
            0 -> run {
                countSummary(account)
                Unit
            }
            1 -> run {
                Row(modifier = Modifier.padding(start = 14.dp, top = 8.dp, end = 10.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {

                    // The grantedWords count goes through formatWithCommas and is set inside a
                    // sentence in secondary text, followed by a muted trailing glyph.
                    Text(text = "Includes ${formatWithCommas(account!!.grantedWords)} extra words", style = ApprovalTextStyles.label, color = ApprovalColors.textSecondary,)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "\u22EF", style = ApprovalTextStyles.label, color = ApprovalColors.textMuted,)

                }
                Unit
            }
            2 -> run {
                // The result of isPro alone picks between the two fixed strings.
                Text(text = if (account!!.isPro()) "Pro" else "Free", style = ApprovalTextStyles.label, color = ApprovalColors.textPrimary, modifier = Modifier.padding(16.dp, 5.dp))
                Unit
            }
            else -> run {

                Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The avatar sits in a 62dp circle tinted with the accent at 5% alpha, with
                    // AccountAvatar(34) centered inside.
                    Box(modifier = Modifier.size(62.dp).clip(CircleShape).background(ApprovalColors.accent.copy(alpha = 0.05f)), contentAlignment = Alignment.Center) {
                        AccountAvatar(34)
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(text = account?.let { it.email.substringBefore('@').replaceFirstChar { first -> first.uppercase() } } ?: "\u2026", style = ApprovalTextStyles.title, color = ApprovalColors.textPrimary, maxLines = 1,)
                    // The email line and plan badge appear only once an account exists.
                    account?.let{
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(text = it.email, style = ApprovalTextStyles.label, color = ApprovalColors.textMuted, maxLines = 1,)
                        Spacer(modifier = Modifier.height(12.dp))
                        Surface(shape = RoundedCornerShape(999), color = Color.Transparent, border = BorderStroke(1.dp, ApprovalColors.accent.copy(alpha = 0.18f))) {
                            // Here it is non-null, which satisfies the !! in kind 2.
                            PlanLabelContent(it, 2)()
                        }
                    }
                }
                Unit
            }
        }
    }
}
