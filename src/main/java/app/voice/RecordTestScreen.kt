/*
 * Builds the recording-test section as a composable lambda that a parent Column calls with its
 * ColumnScope, emitting children top to bottom. First comes a rounded card holding the voice-only
 * switch bound to sessionOutput, then a waveform player fed by playback and countState, then a
 * centered pair of buttons and a footer. The button actions share the same state holders, so one
 * button's changes show up in what the other reads.
 */
package app.voice

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens.ActionButton
import app.dictation.DictationScreens.WaveformPlayer
import androidx.compose.foundation.layout.ColumnScope
import compose.Foundation

/**
 * Composable body run with a ColumnScope receiver; the state holders are untyped, so their values are
 * read by cast.
 */
class RecordTestScreen(
    val playback: SamplePlayback,
    val isNarrow: Boolean,
    val ctx: Context,
    val following: Boolean,
    val sessionOutput: MutableState<*>,
    val countState: MutableState<*>,
    val playLabelState: MutableState<*>,
    val transcriptState: MutableState<*>,
    val resultState: MutableState<*>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        Spacer(Modifier.height(14.dp))
        // Zero tonal elevation keeps the card at exactly cardBackground, and a null border leaves
        // it unoutlined.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24),
            color = ApprovalColors.cardBackground,
            tonalElevation = 0.dp,
            border = null,
            content = OnlyMyVoiceSwitch(2, ctx, sessionOutput, following)
        )
        Spacer(Modifier.height(12.dp))
        // Keyed on Foundation.ColumnScopeInstance and ctx, so the play action is rebuilt only when one of those changes,
        // not when playLabelState does.
        val onPlay = remember(Foundation.ColumnScopeInstance, ctx) { SettingsAction(playLabelState, ctx, 2) }
        // The count is read as any Number and widened to Long, so an Int of 3 becomes 3L; a null
        // or non-numeric value makes the cast throw during composition.
        WaveformPlayer(playback, (countState.value as Number).toLong(), isNarrow, onPlay)
        Spacer(Modifier.height(12.dp))
        // Only the two buttons sit in this inner column, so only they are centered and spaced 10
        // dp apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keyless remember builds this action once and reuses it for as long as this call site
            // stays in composition.
            ActionButton(
                "Test it",
                ApprovalResources.primaryButtonStyle,
                ApprovalDefaults.buttonBackground,
                ApprovalDefaults.buttonContent,
                Modifier,
                remember { ReadyStateAction(transcriptState, sessionOutput, 0) }
            )
            ActionButton(
                "Record again",
                ApprovalResources.secondaryButtonStyle(),
                ApprovalColors.secondaryButtonBackground,
                ApprovalColors.secondaryButtonContent,
                Modifier,
                remember { ResetTestAction(playLabelState, transcriptState, resultState, sessionOutput, 0) }
            )
        }
        // The footer sits outside the inner column, so it takes the parent's alignment rather than
        // being centered.
        ApprovalLabels.Footer(transcriptState, ctx)
    }
}
