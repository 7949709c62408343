/*
 * Renders the voice-sample sheet: a fixed header row with a drag handle, plus a close button after
 * the first run, then text chosen from the current VoicePhase. Every phase goes through
 * twoPaneLayout, so each screen is a scrolling upper column of caption or hint with a second
 * column kept below it. phaseState.value, errorMessage.value and typedInstead.value are read
 * during composition, so the sheet recomposes whenever the caller changes them. The internal
 * wrappers at the end cast untyped MutableState values to the types the private helpers expect.
 * VoiceSampleFrame always passes forever as false and routes its caption into the Done phase's
 * transcript.
 */
package app.voice


import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import app.dictation.DictationScreens.OutlinedActionButton
import androidx.compose.ui.text.font.FontWeight

/**
 * Shows elapsed whole seconds against a fixed seven-second limit.
 */
@Composable
private fun showTimeLabel(elapsedMillis: MutableState<Long>) {
    // Integer division drops the fraction and coerceAtMost caps the value at 7. So 3400 ms prints
    // 0:03 / 0:07, and 9000 ms still prints 0:07. The single-digit "0:0" format depends on that
    // cap.
    val left = (elapsedMillis.value / 1_000).coerceAtMost(7)
    Text(
        text = "0:0$left / 0:07",
        color = ApprovalColors.muted,
        style = ApprovalTextStyles.label.copy(fontWeight = FontWeight.Medium),
    )
}

@Composable
private fun showHint(text: String) {
    Text(
        text = text,
        color = ApprovalColors.body,
        textAlign = TextAlign.Center,
        style = ApprovalTextStyles.body,
    )
}

/**
 * Draws nothing while errorMessage holds null; otherwise the spacer, the message and possibly the
 * settings button appear together.
 */
@Composable
private fun showPermissionError(errorMessage: MutableState<String?>, context: Context) {
    errorMessage.value?.let {
        Spacer(Modifier.height(12.dp))
        Text(
            text = it,
            color = ApprovalColors.error,
            textAlign = TextAlign.Center,
            style = ApprovalTextStyles.label,
        )
        // The button depends on an exact text match, so rewording the message where it is set
        // removes the button unless this literal changes with it.
        if (it == "Fol isn't allowed to use the microphone.") {
            OutlinedActionButton(
                label = "Allow microphone",
                icon = MicrophoneIcon,
                onClick = { openMicrophoneSettings(context) },
            )
        }
    }
}

/**
 * On the first run the button dismisses the sheet directly; later it only sets skipRequested to
 * true and leaves any follow-up to whoever observes that state.
 */
@Composable
private fun showDismissButton(firstRun: Boolean, onDismiss: () -> Unit, skipRequested: MutableState<Boolean>) {
    if (firstRun) {
        OutlinedActionButton(
            label = "Close",
            onClick = onDismiss,
        )
    } else {
        OutlinedActionButton(
            label = "Skip the test",
            onClick = { skipRequested.value = true },
        )
    }
}

/**
 * The main line of each phase uses the headline style enlarged to 28 sp with a 34 sp line height,
 * the largest text on the sheet.
 */
@Composable
private fun showCaption(text: String) {
    Text(
        text = text,
        color = ApprovalColors.title,
        textAlign = TextAlign.Center,
        style = ApprovalTextStyles.headline.copy(fontSize = 28.sp, lineHeight = 34.sp),
    )
}

// The first pane takes the remaining height and scrolls; the second stays below it.
@Composable
private fun ColumnScope.twoPaneLayout(
    left: @Composable ColumnScope.() -> Unit,
    right: @Composable ColumnScope.() -> Unit,
) {
    // Modifier.weight exists only inside a ColumnScope, which is why this helper is an extension
    // on it; the weight also gives verticalScroll the bounded height it needs.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        left()
    }
    // This column has no weight, so it takes its natural height and the first pane gets whatever
    // remains.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        right()
    }
}

/**
 * Draws a header row and then one two-pane layout chosen from phaseState.value.
 */
@Composable
private fun VoiceSampleScreen(
    activity: Context,
    forever: Boolean,
    firstRun: Boolean,
    onDismiss: () -> Unit,
    isPlaying: MutableState<MediaPlayer?>,
    phaseState: MutableState<VoicePhase>,
    sentence: MutableState<String?>,
    elapsedMillis: MutableState<Long>,
    attempts: MutableState<Int>,
    verdictLooksRight: MutableState<Boolean?>,
    playback: SamplePlayback,
    isFollowing: MutableState<Boolean?>,
    errorMessage: MutableState<String?>,
    typedInstead: MutableState<Boolean?>,
    microphoneReallyDenied: MutableState<Boolean>,
    pendingAction: MutableState<(() -> Unit)?>,
) {
    // Applies the navigation-bar inset before the fixed 24 dp side padding, so the lower pane
    // stays above the system navigation area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header keeps a fixed 40 dp height whether or not the close button is present, so the
        // content below does not shift between first and later runs.
        Box(modifier = Modifier.fillMaxWidth().height(40.dp)) {
            // Drag handle of the sheet.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(40.dp, 5.dp)
                    .background(SheetColors.handle, RoundedCornerShape(3.dp)),
            )
            // The header offers the close button only when firstRun is false, and tapping it calls
            // onDismiss.
            if (!firstRun) {
                Surface(
                    onClick = onDismiss,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp)
                        .size(36.dp)
                        .semantics { contentDescription = "Close" },
                    shape = CircleShape,
                    color = ApprovalColors.surface,
                ) {
                    // The icon's contentDescription is null because the enclosing Surface already
                    // carries "Close" in its semantics, so the label is not announced twice.
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
        val playingBack = isPlaying.value != null
        val hasVoice = VoiceSampleState.isFollowingVoice(activity)
        // Each branch pairs a caption or hint above with a time label or hint below. A new
        // VoicePhase value needs its own branch here.
        when (phaseState.value) {
            VoicePhase.AboutToRecord -> twoPaneLayout(
                left = {
                    showCaption("Read this sentence aloud")
                },
                right = {
                    showTimeLabel(elapsedMillis)
                },
            )
            // Countdown and Recording share this screen, so "Listening" is already shown during
            // the countdown.
            VoicePhase.Countdown, VoicePhase.Recording -> twoPaneLayout(
                left = {
                    showHint("Listening")
                },
                right = {
                    showHint("Keep going")
                },
            )
            VoicePhase.Ready -> {
                // forever switches Ready between a live recording view with the elapsed label and
                // a finished sample that invites playback; VoiceSampleFrame always takes the
                // second path.
                if (forever) {
                    twoPaneLayout(
                        left = { showCaption("Recording") },
                        right = { showTimeLabel(elapsedMillis) },
                    )
                } else {
                    twoPaneLayout(
                        left = { showCaption("Sample ready") },
                        right = { showHint("Play it back") },
                    )
                }
            }
            VoicePhase.Thinking -> twoPaneLayout(
                left = {
                    showCaption("Checking")
                },
                right = {
                    showHint("Please wait")
                },
            )
            // Checked and Failed share one screen, so the text shown here does not tell the two
            // outcomes apart.
            VoicePhase.Checked, VoicePhase.Failed -> twoPaneLayout(
                left = {
                    showCaption("Test")
                },
                right = {
                    showHint("Say the sentence")
                },
            )
            VoicePhase.CheckingSample -> twoPaneLayout(
                left = {
                    showCaption("Listening back")
                },
                right = {
                    showHint("Playing")
                },
            )
            VoicePhase.Done -> {
                // In this phase errorMessage holds the text to show as the transcript;
                // VoiceSampleFrame fills it from its caption state.
                val transcript = errorMessage.value
                // With no transcript, the sheet reports that the check could not be made and
                // suggests another try.
                if (transcript == null) {
                    twoPaneLayout(
                        left = { showCaption("Couldn't check") },
                        right = { showHint("Try again") },
                    )
                } else if (typedInstead.value == false) {
                    // This branch runs only when typedInstead is exactly false; null and true both
                    // fall through to the Done screen below.
                    twoPaneLayout(
                        left = { showCaption(transcript) },
                        right = { showHint("Not quite") },
                    )
                } else {
                    // Reached when typedInstead is true or still null, so the transcript is shown
                    // with "Done".
                    twoPaneLayout(
                        left = { showCaption(transcript) },
                        right = { showHint("Done") },
                    )
                }
            }
            // Only the caption and hint come from this branch; the "Allow microphone" button is
            // drawn by showPermissionError, reached through messageFooter.
            VoicePhase.MicrophoneRequired -> twoPaneLayout(
                left = {
                    showCaption("Turn on the microphone")
                },
                right = {
                    showHint("Continue")
                },
            )
        }
    }
}

// Reached from the voice-sample sheet (VoiceSampleSheet.kt) and the screens it composes.

/** [showTimeLabel] for the recording screens, whose elapsed time is an untyped state. */
@Suppress("UNCHECKED_CAST")
@JvmName("showElapsedLabel")
@Composable
internal fun showTimeLabel(elapsed: MutableState<*>) = showTimeLabel(elapsedMillis = elapsed as MutableState<Long>)

/** The message of the voice-sample screen, with the microphone button when permission is missing. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun messageFooter(message: MutableState<*>, context: Context) =
    showPermissionError(message as MutableState<String?>, context)

/** The frame of the voice-sample sheet: its handle, its close control and the caption of [phaseState]. */
@Composable
internal fun VoiceSampleFrame(
    activity: Context,
    firstRun: Boolean,
    onDismiss: () -> Unit,
    isPlaying: MutableState<MediaPlayer?>,
    phaseState: MutableState<VoicePhase>,
    sentence: MutableState<String?>,
    elapsedMillis: MutableState<Long>,
    attempts: MutableState<Int>,
    playback: SamplePlayback,
    caption: MutableState<String?>,
    typedInstead: MutableState<Boolean?>,
) = VoiceSampleScreen(
    activity, false, firstRun, onDismiss, isPlaying, phaseState, sentence, elapsedMillis, attempts,
    mutableStateOf(null), playback, mutableStateOf(null), caption, typedInstead, mutableStateOf(false),
    mutableStateOf(null),
)
