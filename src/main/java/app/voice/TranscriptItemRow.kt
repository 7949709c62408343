/*
 * Draws one transcript history entry as a composable. It shows a header row with the local time, a
 * coloured dot, the platform and an optional app label, then the text, an optional original or
 * improved-answer section, and a row of action buttons. All state lives outside: the caller passes
 * MutableState holders for expansion, improved expansion, speaking, copied and delete. Each click
 * flips one of these, calls onPolish, or is handed to an action object. Click lambdas are cached
 * in the composer with rememberedValue, keyed on the inputs they capture, inside replaceable
 * groups that also wrap each optional part.
 */
package app.voice

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.api.HistoryLine
import app.dictation.DictationUtils
import app.extras.PlatformLabels
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.taltalin.android.R
import app.extras.AppLabels
import app.dictation.composeThreaded
import compose.Foundation
import androidx.compose.foundation.shape.RoundedCornerShape
import compose.Material3

/**
 * Holds everything one row needs as constructor values, so the instance itself is the content
 * function. highlighted switches the dot and the platform text to accent colours.
 */
class TranscriptItemRow(
    private val item: HistoryLine,
    private val highlighted: Boolean,
    private val context: Context,
    private val expanded: MutableState<Boolean>,
    private val improvedExpanded: MutableState<Boolean>,
    private val onPolish: (() -> Unit)?,
    private val polishing: Boolean,
    private val onReadAloud: (() -> Unit)?,
    private val onDelete: (() -> Unit)?,
    private val speakingState: MutableState<Any?>,
    private val copiedState: MutableState<Boolean>,
    private val deleteState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The body mixes source-level layouts with calls on the composer it is handed, so it runs
        // as a composable lambda on that composer.
        composeThreaded(composer) {
        val centerVertically = Alignment.CenterVertically
        // The row is skipped only when the low two flag bits equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the earlier output.
        if (flags and 3 != 2 || !composer.skipping) {
            val pad = 16.dp
            val outer = Modifier.padding(pad)
            val text = item.text
            Column(outer) {
                val raw = item.raw
                Row(verticalAlignment = centerVertically) {
                    // Parses createdAt as a UTC timestamp with milliseconds and a trailing Z, and
                    // shows it as device-local hours and minutes. For example, 13:05 UTC on a
                    // UTC+2 device shows "15:05". Any parse failure, such as a missing
                    // milliseconds part, yields an empty string, while a null parse result would
                    // format the current time.
                    val time = runCatching {
                        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val localFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val date = utcFormat.parse(item.createdAt)
                        localFormat.format(date ?: Date())
                    }.getOrDefault("")
                    Material3.Text(time, null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                        ApprovalTextStyles.caption, composer, 384, 1572864, 65530)
                    Foundation.Spacer(composer, Modifier.width(8.dp))
                    // highlighted picks the accent colour for the dot and accentText for the
                    // platform label; otherwise both use the muted and secondary colours.
                    val dotColor = if (highlighted) ApprovalColors.accent else ApprovalColors.textMuted
                    DictationUtils.colorDot(dotColor, 6.dp, composer, 48)
                    Foundation.Spacer(composer, Modifier.width(6.dp))
                    Material3.Text(PlatformLabels.platformLabel(item.platform), null,
                        if (highlighted) ApprovalColors.accentText else ApprovalColors.textSecondary, 0L, 0L, null, 0L,
                        0, false, 1, 0, ApprovalTextStyles.caption, composer, 0, 1575936, 57338)
                    // A null label adds nothing. Otherwise " · label" follows the platform with
                    // weight 1 and fill false, so it takes only the space left after the
                    // fixed-width parts.
                    val sessionLabel = AppLabels.labelFor(context, item.appName)
                    composer.startReplaceableGroup(-406414019)
                    if (sessionLabel != null) {
                        val suffix = " \u00b7 " + sessionLabel
                        Material3.Text(suffix, Modifier.weight(1.0f, false), ApprovalColors.textMuted, 0L, 0L, null, 0L,
                            2, false, 1, 0, ApprovalTextStyles.caption, composer, 384, 1575984, 55288)
                    }
                    composer.endReplaceableGroup()
                }
                Foundation.Spacer(composer, Modifier.height(6.dp))
                composer.startReplaceableGroup(452804736)
                var onToggle = composer.rememberedValue()
                if (onToggle == Composer.Empty) {
                    // Remembered with no key: it flips expanded on each click, using the holder
                    // captured at the first composition.
                    onToggle = { expanded.value = !expanded.value }
                    composer.updateRememberedValue(onToggle)
                }
                composer.endReplaceableGroup()
                // The untyped remembered value is cast back to a function for clickable.
                Material3.Text(text, Modifier.clickable(onClick = onToggle as () -> Unit), ApprovalColors.textPrimary,
                    0L, 0L, null, 0L, 2, false, 3, 0, ApprovalTextStyles.bodyLarge, composer, 384, 1575984, 55288)
                composer.startReplaceableGroup(452824108)
                // The original is shown only for translated entries whose raw text is non-blank
                // and differs from the shown text. A translation identical to its source shows no
                // divider and no Original block.
                if (item.kind == "translated" && raw != null && !raw.isBlank() && raw != text) {
                    Foundation.Spacer(composer, Modifier.height(10.dp))
                    // A 1 dp line at 6% outline alpha separates the shown text from the original.
                    Foundation.Box(Modifier.fillMaxWidth().height(1.dp)
                        .background(ApprovalColors.outline.copy(alpha = 0.06f), RectangleShape),
                        composer, 6)
                    Foundation.Spacer(composer, Modifier.height(10.dp))
                    Material3.Text("Original", null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                        ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
                    Foundation.Spacer(composer, Modifier.height(3.dp))
                    Material3.Text(raw, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 2, false, 3, 0,
                        ApprovalTextStyles.bodyLarge, composer, 384, 1575984, 55290)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(452859599)
                // The chip appears only for improved entries with a non-blank answer; tapping it
                // flips improvedExpanded.
                if (item.kind == "improved") {
                    val answer = item.answer
                    if (answer != null && !answer.isBlank()) {
                        Foundation.Spacer(composer, Modifier.height(10.dp))
                        val tint = ApprovalColors.accent.copy(alpha = 0.1f)
                        val shape = RoundedCornerShape(999.dp)
                        composer.startReplaceableGroup(452865670)
                        var onImproved = composer.rememberedValue()
                        if (onImproved == Composer.Empty) {
                            onImproved = { improvedExpanded.value = !improvedExpanded.value }
                            composer.updateRememberedValue(onImproved)
                        }
                        composer.endReplaceableGroup()
                        AnswerChip.chip(onImproved, null, false, shape, tint, 0L, 0.0f,
                            null, null, ColorTokens.improvedLabel, composer, 24582, 998)
                    }
                }
                composer.endReplaceableGroup()
                Foundation.Spacer(composer, Modifier.height(10.dp))
                Row(verticalAlignment = centerVertically) {
                    composer.startReplaceableGroup(-406277400)
                    // The Polish button exists only when onPolish is given. It is also keyed on
                    // polishing, so the cached lambda is rebuilt whenever the busy flag passed to
                    // the button changes.
                    if (onPolish != null) {
                        composer.startReplaceableGroup(-406274097)
                        val isPolishing = polishing
                        val changedPolish = composer.changed(isPolishing) or composer.changedInstance(onPolish)
                        var onPolishClick = composer.rememberedValue()
                        if (changedPolish || onPolishClick == Composer.Empty) {
                            onPolishClick = { onPolish.invoke() }
                            composer.updateRememberedValue(onPolishClick)
                        }
                        composer.endReplaceableGroup()
                        HistoryCardActions.actionButton(R.drawable.ic_popup_check, "Polish again", isPolishing, false,
                            onPolishClick, composer, 48, 8)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-406269645)
                    // Read aloud is always shown, even when onReadAloud is null. The runner gets
                    // that nullable callback, the context, the item and speakingState with code 1,
                    // and is rebuilt when the callback, the context or the item changes.
                    val readAloud = onReadAloud
                    val changedRead = composer.changedInstance(readAloud) or composer.changed(context) or
                        composer.changedInstance(item)
                    var onRead = composer.rememberedValue()
                    if (changedRead || onRead == Composer.Empty) {
                        onRead = SpeechActionRunner(readAloud, context, item, speakingState, 1)
                        composer.updateRememberedValue(onRead)
                    }
                    composer.endReplaceableGroup()
                    HistoryCardActions.actionButton(R.drawable.ic_history_card_speaker, "Read aloud", false, false, onRead,
                        composer, 48, 12)
                    val copyState = copiedState
                    // Both the label and the selected flag come from copiedState, so after a copy
                    // the button reads "Copied" and shows as selected. The copy action, with code
                    // 2, is keyed on context and item, not on the state holder.
                    val copyLabel = if (copyState.value) "Copied" else "Copy"
                    val copied = copyState.value
                    composer.startReplaceableGroup(-406262354)
                    val changedCopy = composer.changed(context) or composer.changedInstance(item)
                    var onCopy = composer.rememberedValue()
                    if (changedCopy || onCopy == Composer.Empty) {
                        onCopy = ResultCardCopyAction(context, item, copyState, 2)
                        composer.updateRememberedValue(onCopy)
                    }
                    composer.endReplaceableGroup()
                    HistoryCardActions.actionButton(R.drawable.ic_history_card_copy, copyLabel, false, copied, onCopy,
                        composer, 0, 4)
                    composer.startReplaceableGroup(-406254844)
                    // onDelete only decides whether the button appears; clicking flips deleteState
                    // rather than calling onDelete.
                    if (onDelete != null) {
                        composer.startReplaceableGroup(-406252347)
                        var onDel = composer.rememberedValue()
                        if (onDel == Composer.Empty) {
                            onDel = { deleteState.value = !deleteState.value }
                            composer.updateRememberedValue(onDel)
                        }
                        composer.endReplaceableGroup()
                        HistoryCardActions.actionButton(R.drawable.ic_history_card_delete, "Delete", false, false, onDel,
                            composer, 24624, 12)
                    }
                    composer.endReplaceableGroup()
                }
            }
        } else {
            // Reached only on a skippable call while the composer is skipping, so none of the
            // row's children are re-emitted.
            composer.skipToGroupEnd()
        }
        }
    }
}
