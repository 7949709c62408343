/*
 * Draws one of several small status widgets, picked by an integer index, and casts the untyped
 * data to the type that branch needs. Indexes 0 to 6 map to a trend row, a voice note, an
 * edit-apply state, an icon, a granted-setting row, a waveform player row and a plan label. Any
 * other index draws a grant label. Each caller must pair the index with data of the matching type,
 * or the cast throws ClassCastException during composition. SummaryCardContent uses index 5 with a
 * State<Float>.
 */
package app.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.Grant
import app.dictation.DictationUtils
import app.taltalin.android.R
import app.dictation.DictationScreens.TintedIcon
import app.dictation.DictationScreens.Spinner
import app.extras.formatWithCommas
import app.stats.SettingItem

/** Small status composables, the one drawn is picked by [index]. */
class StatusContentLambda(
    private val index: Int,
    private val data: Any,
) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                val trend = data as Trend
                val percent = trend.percent
                // At or above 100 the label shows only the excess: percent 130 gives "30%" with
                // "more than last month", while percent 80 gives "80%" with "of last month, so
                // far".
                val passed = percent >= 100
                statRow(
                    icon = if (passed) R.drawable.ic_ic_checkmark else R.drawable.ic_ic_trend_up,
                    color = if (passed) ColorTokens.positive else ColorTokens.caution,
                    label = if (passed) "${percent - 100}%" else "$percent%",
                    value = if (passed) "more than last month" else "of last month, so far",
                    muted = "${trend.now.formatWithCommas()} words against ${trend.before.formatWithCommas()} over the same days a month ago.",
                )
            }
            1 -> {
                val result = data as PlainTextResult
                // Only the first character is lowercased so the reason reads mid-sentence after
                // the dash, for example "Offline mode" becomes "offline mode".
                val reason = result.text.replaceFirstChar { it.lowercase() }
                val note = "This phone's own voice — $reason"
                Text(
                    note,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                    color = ColorTokens.textHint,
                    style = ApprovalTextStyles.label.copy(fontSize = 11.5.sp, letterSpacing = 0.sp),
                )
            }
            2 -> {
                val editState = data as EditState
                Column(
                    modifier = Modifier.padding(horizontal = 30.dp, vertical = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Every state other than Saving falls through to the Applied view, not just a
                    // finished one.
                    if (editState == EditState.Saving) {
                        Spinner(null, 34.dp, Color.Transparent)
                        Spacer(Modifier.height(16.dp))
                        Text("Applying…", color = ColorTokens.textPrimary, style = ApprovalTextStyles.title)
                    } else {
                        DictationUtils.CheckBadge(34.dp)
                        Spacer(Modifier.height(16.dp))
                        Text("Applied", color = ColorTokens.textPrimary, style = ApprovalTextStyles.title)
                        Spacer(Modifier.height(4.dp))
                        Text("From your next dictation.", color = ColorTokens.textMuted, style = ApprovalTextStyles.caption)
                    }
                }
            }
            3 -> {
                val icon = data as ImageVector
                Box(contentAlignment = Alignment.Center) {
                    TintedIcon(icon, 24.dp, ColorTokens.textSecondary)
                }
            }
            4 -> {
                val setting = data as SettingItem
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DictationUtils.CheckBadge(19.dp)
                    Spacer(Modifier.width(14.dp))
                    val title = setting.title
                    // weight(1f) lets the title take all width left in the row, which pins
                    // "GRANTED" to the right edge.
                    Text(
                        title,
                        modifier = Modifier.weight(1f),
                        color = ColorTokens.textPrimary,
                        style = ApprovalTextStyles.body,
                    )
                    Text("GRANTED", color = ColorTokens.textMuted, style = ApprovalTextStyles.label)
                }
            }
            5 -> {
                // The unchecked cast is not checked at runtime until level.value is read as a
                // Float. Reading value here subscribes this composition to the state, so it
                // redraws whenever the level changes.
                @Suppress("UNCHECKED_CAST")
                val level = data as State<Float>
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DictationUtils.LogoMark(24.dp)
                    Spacer(Modifier.width(12.dp))
                    VoiceWaveform(Modifier.weight(1f).height(30.dp), level.value)
                    Spacer(Modifier.width(12.dp))
                    // The duration text is a fixed literal and does not follow the level state.
                    Text(
                        "0:04",
                        color = ColorTokens.textSecondary,
                        style = ApprovalTextStyles.caption.copy(fontWeight = FontWeight.Medium),
                    )
                }
            }
            6 -> {
                val viewModel = data as HomeViewModel
                // A null account and a non-Pro account both show "Free".
                val plan = viewModel.getAccount()?.let { if (it.isPro) "Pro" else "Free" } ?: "Free"
                Text(plan, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = ColorTokens.textSecondary, style = ApprovalTextStyles.caption)
            }
            else -> {
                // This branch catches every index outside 0 to 6, including negative ones.
                val grant = data as Grant
                val live = grant.live
                // The label, and the colour below it, follow grant.live alone.
                val label = if (live) "Counting now" else "Spent or expired"
                val color = if (live) ColorTokens.positive else ColorTokens.textMuted
                Text(label, modifier = Modifier.padding(horizontal = 11.dp, vertical = 5.dp), color = color, style = ApprovalTextStyles.caption)
            }
        }
    }
}
