/*
 * Supplies a history card's action buttons, its answer chip and its copy action. actionButton and
 * chip are entry points for callers that pass the Composer and changed flags by hand. The first
 * casts the click and runs the composable ActionButton through composeThreaded; the second casts
 * the click and forwards every argument to Material3.Surface. ResultCardCopyAction is a plain
 * click callback with no composition of its own.
 */
package app.voice

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.api.HistoryLine
import app.dictation.DictationScreens
import app.dictation.composeThreaded
import compose.Material3

/** The action buttons of a history card, as TranscriptItemRow draws them. */
object HistoryCardActions {
    /**
     * One small button: the icon [iconRes] and [label]. While [busy] a spinner stands in for the
     * icon and taps are ignored; [checked] draws it in the accent colour ("Copied").
     */
    fun actionButton(
        iconRes: Int, label: String, busy: Boolean, checked: Boolean, onClick: Any?,
        composer: Composer, changed: Int, default: Int,
    ) {
        // Only the Function0 type is checked at runtime; the return type is erased, so a click
        // returning some other value still passes.
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        composeThreaded(composer) { ActionButton(iconRes, label, busy, checked, click) }
    }

    @Composable
    private fun ActionButton(iconRes: Int, label: String, busy: Boolean, checked: Boolean, onClick: () -> Unit) {
        // One tint serves spinner, icon and label, so checked recolours the whole button.
        val tint = if (checked) ApprovalColors.accent else ApprovalColors.textSecondary
        // A 999 dp corner exceeds half the button's height, so the shape is clamped to a full
        // pill; while busy the Surface still takes taps but the lambda drops them.
        Surface(
            onClick = { if (!busy) onClick() },
            shape = RoundedCornerShape(999.dp),
            color = Color.Transparent,
        ) {
            Row(Modifier.padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                if (busy) {
                    // The spinner matches the icon's 16 dp, so the label does not shift when busy
                    // toggles.
                    DictationScreens.Spinner(null, 16.dp, tint)
                } else {
                    // No content description: the label beside the icon already names the action.
                    Icon(painterResource(iconRes), null, Modifier.size(16.dp), tint = tint)
                }
                Spacer(Modifier.width(6.dp))
                Text(label, color = tint, style = ApprovalTextStyles.caption)
            }
        }
    }
}

/** The answer chip of an improved line: a clickable material3 Surface (`Material3.Surface`). */
object AnswerChip {
    fun chip(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Color, contentColor: Long,
        elevation: Float, border: BorderStroke?, interactionSource: MutableInteractionSource?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) {
        // Only onClick is cast; every other argument, changed and default included, reaches
        // Material3.Surface as passed.
        @Suppress("UNCHECKED_CAST")
        Material3.Surface(onClick as () -> Any?, modifier, enabled, shape, color, contentColor, elevation, border, interactionSource,
            content, composer, changed, default)
    }
}

/** "Copy" on a history card: puts the line's text on the clipboard and marks the card copied. */
class ResultCardCopyAction(
    private val context: Context,
    private val item: HistoryLine,
    private val copied: MutableState<Boolean>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // With no clipboard service the safe call skips the copy; the copied flag is set either
        // way.
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        clipboard?.setPrimaryClip(ClipData.newPlainText("Fol", item.text))
        copied.value = true
    }
}
