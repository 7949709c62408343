/*
 * Provides small onboarding building blocks in two forms. One form is ordinary composables. The
 * other is wrappers that take an explicit Composer and run the composable through composeThreaded,
 * so screens that pass the composer by hand can use them. The wrappers accept changed and default
 * flags but forward only what the composable needs. TypedTextProgress reveals its text one
 * character at a time on a coroutine tied to that text.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import kotlinx.coroutines.delay

/** The rows, notes and button of the onboarding explanations, for callers that pass the composer. */
object Components {
    /** A bold title over its explanation. */
    @Composable
    fun LabeledRow(title: String, body: String) {
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.label)
            Text(body, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
        }
    }

    /** A dot of [color] beside a title and its explanation. */
    @Composable
    fun Note(color: Color, title: String, body: String) {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            // A 10 dp, fully rounded square draws the dot; the 6 dp top padding lowers it toward
            // the title's first line.
            Spacer(Modifier.padding(top = 6.dp).size(10.dp).background(color, RoundedCornerShape(999.dp)))
            Spacer(Modifier.width(12.dp))
            // The text column takes the rest of the row's width, so a long explanation wraps
            // instead of widening the row.
            Column(Modifier.weight(1f)) {
                Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.label)
                Text(body, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
            }
        }
    }

    fun labeledRow(title: String, body: String, composer: Composer, changed: Int) = composeThreaded(composer) { LabeledRow(title, body) }

    fun rowDivider(changed: Int, composer: Composer) = composeThreaded(composer) { DictationUtils.Hairline() }

    fun note(color: Color, title: String, body: String, composer: Composer, changed: Int) = composeThreaded(composer) { Note(color, title, body) }

    /** The step's main button; bit 1 of `default` leaves `selected` at its default (true). */
    fun pillButton(text: String, selected: Boolean, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) =
        DictationScreens.pillButton(text, selected, modifier, onClick, composer, changed, default)
}

/** Pieces several screens share. */
object SharedComponents {
    /** [text] typed out a character at a time, over [durationMs]. */
    @JvmStatic
    @Composable
    fun TypedTextProgress(text: String, durationMs: Long) {
        // The count is remembered per text, so a new text starts again from zero while ordinary
        // recomposition keeps the progress.
        val shown = remember(text) { mutableIntStateOf(0) }
        // Each character waits durationMs divided by the length, in whole milliseconds: 1000 ms
        // over 20 characters is 50 ms each. An empty text skips the loop.
        LaunchedEffect(text, durationMs) {
            val step = if (text.isEmpty()) 0L else durationMs / text.length
            // A change of text or duration cancels the running loop and starts a new one, but only
            // a new text resets the count.
            while (shown.intValue < text.length) {
                delay(step)
                shown.intValue += 1
            }
        }
        Text(text.take(shown.intValue), color = ApprovalColors.textSecondary, textAlign = TextAlign.Center, style = ApprovalTextStyles.body)
    }

    /**
     * Gives the explicit-composer form its own JVM name, so Java callers can tell it apart from
     * the composable.
     */
    @JvmName("typedTextProgressThreaded")
    fun TypedTextProgress(text: String, durationMs: Long, composer: Composer, changed: Int) =
        composeThreaded(composer) { TypedTextProgress(text, durationMs) }

    /** A section's small header with its icon; [accent] draws both in the accent colour. */
    @JvmStatic
    @Composable
    fun SectionLabel(text: String, icon: ImageVector, accent: Boolean) {
        // The icon and the label share one colour, which is muted unless accent is set.
        val color = if (accent) ApprovalColors.accent else ApprovalColors.textMuted
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(16.dp), tint = color)
            Spacer(Modifier.width(8.dp))
            Text(text, color = color, style = ApprovalTextStyles.overline)
        }
    }
}
