/*
 * Draws the usage-stats panel, a horizontally paged set of stat cards with dot indicators.
 * statsPanel builds one composable page per stat that has data from the profile and usage stats,
 * then hands the list to a HorizontalPager. Pages rotate on their own and snap back to the first
 * page until the user touches the pager. Each page is drawn inside statsScaffold, either by
 * countSummary or through the icon-and-text layout of statRow.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.api.UsageStats
import app.api.UserProfile
import java.util.Calendar
import kotlin.math.roundToInt

// =====================================================================
// Usage stats: a pager of stat pages with dot indicators.
// =====================================================================


@Composable
fun countSummary(profile: UserProfile) {
    val words = profile.weeklyWords
    val limit = profile.weeklyLimit
    // Ratio and words left stay null without a limit; for example, limit 1000 and 850 words gives
    // 150 left, and a negative difference is clamped to 0.
    val ratio = if (limit != null) profile.weeklyRatio() else null
    val left = if (limit != null) (limit - words).coerceAtLeast(0) else null
    val percent = profile.weeklyRatio()?.let { (it * 100).roundToInt() }
    // Percent is taken from weeklyRatio even without a limit, but the near-limit colour needs both
    // a limit and at least 80 percent; with a ratio of 0.85 that is 85, so nearLimit is used.
    val percentColor = if ((percent ?: 0) >= 80 && limit != null) ApprovalColors.nearLimit else ApprovalColors.primary
    statsScaffold {
        wordsLeftCard(
            color = percentColor,
            left = left,
            profile = profile,
            limit = limit,
            ratio = ratio
        )
    }
}

@Composable
fun iconBadge(icon: Int, tint: Color) {
    Box(
        modifier = Modifier.size(46.dp).clip(CircleShape)
            .background(color = tint.copy(alpha = 0.1f), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = tint
        )
    }
}

/** One stats page: an icon badge and three lines of text. */
@Composable
fun statRow(icon: Int, color: Color, label: String, value: String, muted: String) {
    statsScaffold {
        iconBadge(icon, color)
        Text(text = label)
        Text(text = value)
        Text(text = muted)
    }
}

@Composable
fun statsPanel(profile: UserProfile?, stats: UsageStats?) {

    // With no profile there is nothing to page through, so a loading skeleton is shown instead.
    if (profile == null ) {
        emptyState()
        return
    }

    // One page per available stat, shown in a horizontal pager.
    val rows = buildList<@Composable () -> Unit> {
        add { countSummary(profile) }
        // Time saved gets a page only when it exceeds 60,000 ms, so one minute or less is never
        // shown.
        stats?.timeSavedMs?.takeIf { it > 60_000 }?.let { ms -> add { timeSavedPage(ms) } }
        stats?.wpm?.let { wpm -> add { wpmPage(wpm) } }
        val comparison = if (stats != null) {
            val daily = stats.days
            val today = Calendar.getInstance()
            val day = today.get(Calendar.DAY_OF_MONTH)
            // Compares the first `day` entries with the `day` entries after them.
            if (daily.size >= day * 2) {
                val current = daily.take(day).sum()
                val previous = daily.drop(day).take(day).sum()
                // A zero previous total gives no page, which avoids dividing by zero.
                if (previous > 0) Trend((current * 100.0 / previous).toInt(), current, previous) else null
            } else null
        } else null
        comparison?.let { add { monthComparisonPage(it) } }

        profile.grantedWords.takeIf { it > 0 }?.let { count -> add { extraCountPage(count) } }

    }

    // The page count is read from the lambda, so it follows the current size of rows.
    val pagerState = rememberPagerState { rows.size }
    val interacted = remember { mutableStateOf(false) }
    LaunchedEffect(pagerState) {
        // Any interaction event, such as a drag or press, marks the pager as touched for as long
        // as this composable stays in composition.
        pagerState.interactionSource.interactions.collect { interacted.value = true }
    }
    LaunchedEffect(rows.size, interacted.value) {
        // Until the user touches the pager, keep the first page in view.
        if (!interacted.value && rows.isNotEmpty()) pagerState.scrollToPage(0)
    }
    // The pages turn on their own every 4.5 s until the user touches the pager.
    LaunchedEffect(rows.size, interacted.value) {
        // The effect's own scope is passed in, so rotation stops whenever the page count or
        // interacted flag changes, or the panel leaves composition.
        PageRotationJob(rows, pagerState, interacted)(this)
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        pageSpacing = 2.dp
    ) { page ->
        rows[page]()
    }

    // Indicators and the info button appear only when there is more than one page.
    if (rows.size > 1) {
        Spacer(modifier = Modifier.height(2.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This weighted spacer balances the weighted row on the right, which keeps the dots
            // centred while the info button sits at the far end.
            Spacer(modifier = Modifier.weight(1f))
            for (i in 0 until rows.size) {
                Box(
                    modifier = Modifier.padding(horizontal = 3.dp)
                        .size(if (i == pagerState.currentPage) 7.dp else 6.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(
                            color = if (i == pagerState.currentPage) ApprovalColors.indicator
                            else ApprovalColors.foreground.copy(alpha = 0.14f),
                            shape = RectangleShape
                        )
                )
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                infoButton(
                    "Every device, together",
                    "These figures cover everything you dictate, on every device you are signed in on.\n\nKeeping history on this phone does not change them: what you SAID stays here, and only the number of words is counted."
                )
            }
        }
    }
}

/** Shown when there is no profile. */
@Composable
fun emptyState() {
    Box(modifier = Modifier.padding(horizontal = 10.dp, vertical = 12.dp)) {
        loadingPlaceholder { statsSkeleton() }
    }
}
