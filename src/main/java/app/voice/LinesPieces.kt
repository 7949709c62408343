/*
 * Small pieces for the lines and onboarding screens: a relative-time label, fixed composable
 * contents kept in objects so each is built once, two click actions that change a MutableState, a
 * helper that reveals text within a character budget, and a waveform drawn on a Canvas.
 * appendTyped expects to be called once per part, in order, with one shared counter, so that later
 * parts see how much earlier ones used.
 */
package app.voice

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.extras.formatRelativeTime
import kotlin.jvm.internal.Ref

/** "Updated 5 min ago": when the account's lines were last fetched. */
fun formatUpdatedTime(millis: Long): String = formatRelativeTime(millis)

/** The sync card's "Sync now" label, a spinner while a check runs. */
@Composable
fun SyncNowLabel(checking: Boolean) {
    Box(Modifier.padding(horizontal = 12.dp, vertical = 7.dp), contentAlignment = Alignment.Center) {
        if (checking) {
            DictationScreens.Spinner(null, 16.dp, ColorTokens.textSecondary)
        } else {
            Text("Sync now", color = ColorTokens.textPrimary, style = ApprovalTextStyles.label)
        }
    }
}

/** Labels of the sync card's buttons. */
object SyncComposables {
    /** The button that turns sync with the account on. */
    val connectLabel: @Composable () -> Unit = {
        Text("Sync", Modifier.padding(horizontal = 14.dp, vertical = 7.dp), color = ColorTokens.sheetBackground, style = ApprovalTextStyles.label)
    }
}

/**
 * Appends the part of [text] that still fits in the [shown] budget of characters, counted over
 * every part so far in [consumed]. Filler words are struck through in the muted colour.
 */
fun appendTyped(consumed: Ref.IntRef, shown: Int, builder: AnnotatedString.Builder, text: String, filler: Boolean) {
    // For example, with shown 10, consumed 7 and text "hello", room is 3 (clamped into 0..5), so
    // "hel" is appended and consumed becomes 12. A negative gap clamps to 0.
    val room = (shown - consumed.element).coerceIn(0, text.length)
    // The counter always grows by the whole text length, even when none of it fits, so later parts
    // start after this one's full length.
    consumed.element += text.length
    // Nothing fits, so no empty span is added.
    if (room == 0) return
    val part = text.take(room)
    if (filler) {
        builder.withStyle(SpanStyle(color = ApprovalColors.textMuted.copy(alpha = 0.6f), textDecoration = TextDecoration.LineThrough)) {
            append(part)
        }
    } else {
        builder.append(part)
    }
}

/** Bars that rise with the input [level] (0 to 1), highest in the middle. */
@Composable
fun VoiceWaveform(modifier: Modifier, level: Float) {
    val color = ApprovalColors.accent
    Canvas(modifier) {
        val bars = 24
        val gap = 2.dp.toPx()
        // The 24 bars share the width with 23 gaps. For example, 240 px wide with 2 px gaps gives
        // (240 - 46) / 24 ≈ 8.08 px per bar.
        val width = (size.width - (bars - 1) * gap) / bars
        for (i in 0 until bars) {
            // The centre is at 11.5. Bars 11 and 12 sit 0.5 from it and get 1 - 0.5/24 ≈ 0.98,
            // while the end bars get 1 - 11.5/24 ≈ 0.52.
            val shape = 1f - kotlin.math.abs(i - (bars - 1) / 2f) / bars
            // level is clamped to 0..1, and each bar is at least as tall as it is wide. At level
            // 0, each bar is as tall as it is wide, and with corners of half the width it draws as
            // a round dot.
            val height = (size.height * level.coerceIn(0f, 1f) * shape).coerceAtLeast(width)
            drawRoundRect(
                color,
                Offset(i * (width + gap), (size.height - height) / 2f),
                Size(width, height),
                CornerRadius(width / 2f, width / 2f),
            )
        }
    }
}

/** The close button of the words screen. */
object WordsScreenSingletons {
    val closeIcon: @Composable () -> Unit = {
        Icon(ApprovalResources.cancelIcon, "Close", Modifier.size(22.dp), tint = ApprovalColors.textSecondary)
    }
}

/** The words screen's close button: the screen shows while [state] holds a value. */
class ScreenCloseAction(private val state: MutableState<Any?>, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}

/** A composer-threaded body as the content of a source-level container. */
@Suppress("UNCHECKED_CAST")
fun composableContent(composer: Composer, key: Int, tracked: Boolean, block: Any): @Composable () -> Unit =
    androidx.compose.runtime.internal.composableLambda(composer, key, tracked, block) as @Composable () -> Unit

/** Pieces of the onboarding's sample message card. */
object SummaryCardSingletons {
    /** The little track beside "4 words dropped". */
    val droppedTrack: @Composable () -> Unit = {
        Box(Modifier.padding(horizontal = 10.dp, vertical = 6.dp).size(22.dp, 4.dp))
    }
}

/** The close button of the swipe-cards hint. */
object SwipeHintContent {
    val buttonContent: @Composable () -> Unit = {
        Icon(ApprovalResources.cancelIcon, "Close", Modifier.padding(8.dp).size(16.dp), tint = ApprovalColors.textMuted)
    }
}

/** The read-aloud voice row's tap: opens the row ([expanded] holds "voice") or closes it again. */
class ExpandRowAction(private val expanded: MutableState<String?>, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Toggles between "voice" and null; any other value also becomes "voice" on the first tap.
        expanded.value = if (expanded.value == "voice") null else "voice"
    }
}
