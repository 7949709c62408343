/*
 * Composables for the stats pages, plus a StatsContent object through which callers that pass a
 * composer by hand reach them. Some pages here invoke shared function objects directly, with
 * currentComposer and a changed value of 0. StatsContent goes the other way and wraps each
 * composable call in composeThreaded with the composer it is given. The skeleton and the real
 * pages all draw inside statsScaffold, so the loading and loaded layouts share one height.
 */
package app.voice

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.api.UserProfile
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.extras.formatWithCommas
import app.taltalin.android.R

/**
 * The first stats page's body: the words left this week (or the words used, with no limit) in
 * [color], and a meter of bars, the used share [ratio] of them in the accent colour.
 */
@Composable
fun ColumnScope.wordsLeftCard(color: Color, left: Int?, profile: UserProfile, limit: Int?, ratio: Float?) {
    // Example: left = 1 reads "1 word left this week". A null left shows weeklyWords with "words
    // this week", and then a count of 1 gets no singular form.
    val figure = left ?: profile.weeklyWords
    Text(formatWithCommas(figure), color = color, style = AppTypography.display)
    Text(
        if (left != null) (if (figure == 1) "word left this week" else "words left this week") else "words this week",
        color = ApprovalColors.textPrimary,
        style = ApprovalTextStyles.label,
    )
    // The meter and the "of … used" line appear only when there is a limit. A null ratio is passed
    // as 0f.
    if (limit != null) {
        Spacer(Modifier.height(12.dp))
        Canvas(Modifier.fillMaxWidth().padding(horizontal = 24.dp).height(14.dp), onDraw = BarChartDrawer(FloatArray(24) { 1f }, ratio ?: 0f))
        Spacer(Modifier.height(8.dp))
        Text(
            formatWithCommas(profile.weeklyWords) + " of " + formatWithCommas(limit) + " used",
            color = ApprovalColors.textMuted,
            style = ApprovalTextStyles.caption,
        )
    }
}

/** The time saved against typing, shown when more than a minute is saved. */
@Composable
fun timeSavedPage(ms: Long) {
    // Invoked directly with the current composer and changed 0, rather than composed as a child
    // lambda.
    DurationLabelLambda(ms).invoke(currentComposer, 0)
}

/** How fast the user speaks, against a keyboard. */
@Composable
fun wpmPage(wpm: Int) {
    StatsCardContent(wpm, 0).invoke(currentComposer, 0)
}

/** This month's words against the same days of last month. */
@Composable
fun monthComparisonPage(comparison: Trend) {
    // Unlike the two pages above, this function object is invoked with no composer argument.
    StatusContentLambda(0, comparison)()
}

/** The words granted to the account on top of the weekly ones. */
@Composable
fun extraCountPage(count: Int) {
    // Example: a count of 1 reads "1 extra word"; any other count, zero included, takes the
    // plural.
    statRow(
        R.drawable.lightningbolt,
        ApprovalColors.accent,
        formatWithCommas(count) + if (count == 1) " extra word" else " extra words",
        "granted to your account",
        "They count on top of this week's words.",
    )
}

/** The "i" beside the page dots: [title], and [body] when tapped. */
@Composable
fun infoButton(title: String, body: String) {
    DictationUtils.InfoChip(title, body)
}

/** Shown faded while the figures load. */
@Composable
fun loadingPlaceholder(content: @Composable () -> Unit) {
    // The 0.6 alpha fades the whole content, children included, and leaves layout unchanged.
    Box(Modifier.alpha(0.6f)) { content() }
}

/** A stats page's outline, before there is a profile: a round badge and three bars. */
@Composable
fun statsSkeleton() {
    statsScaffold {
        // Only this 34×34 bar passes CircleShape; the other three use the default rounded shape.
        placeholderBar(34f, 34f, CircleShape)
        Spacer(Modifier.height(12.dp))
        placeholderBar(150f, 30f)
        Spacer(Modifier.height(14.dp))
        placeholderBar(112f, 12f)
        Spacer(Modifier.height(8.dp))
        placeholderBar(160f, 10f)
    }
}

/** The stats pieces as the composer-threaded callers reach them (`StatsContent.statRow(...)` and the like). */
object StatsContent {
    /** One stats page, as the card pager calls it. */
    @JvmStatic
    fun Card(icon: Int, color: Color, label: String, value: String, muted: String, composer: Composer, changed: Int) =
        composeThreaded(composer) { statRow(icon, color, label, value, muted) }

    /** One stats page with its colour packed, as Java reads colours. */
    @JvmStatic
    fun statRow(icon: Int, color: Long, label: String, value: String, muted: String, composer: Composer, changed: Int) =
        composeThreaded(composer) { statRow(icon, Color(color.toULong()), label, value, muted) }

    /** A placeholder bar; a null [shape], or bit 2 of `default` set, is the rounded one. */
    @JvmStatic
    fun placeholderBar(width: Float, height: Float, shape: Shape?, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { if (default and 4 != 0 || shape == null) placeholderBar(width, height) else placeholderBar(width, height, shape) }

    /** [emptyState], as DispatchFunction's restart block calls it: (changed, composer). */
    @JvmStatic
    fun emptyState(changed: Int, composer: Composer) = composeThreaded(composer) { app.voice.emptyState() }

    /**
     * content arrives untyped and is cast below to a composer-taking ColumnScope function.
     */
    @JvmStatic
    fun statsScaffold(content: Any, composer: Composer, changed: Int) {
        // The cast does not check parameter types, so a body with other parameter types fails only
        // when it is called.
        @Suppress("UNCHECKED_CAST")
        val body = content as (ColumnScope, Composer, Int) -> Unit
        // The body is called inside the scaffold's column with currentComposer and changed 0, so
        // it composes as that column's child.
        composeThreaded(composer) { statsScaffold { body(this, currentComposer, 0) } }
    }
}
