/*
 * Draws the full-screen voice-sample sheet and drives its recording and test flow from a single
 * status state. Buttons only write status or request flags. A snapshotFlow on the flags resets or
 * cancels the flow, and a second one, restarted whenever runs changes, launches VoiceTestRunner
 * each time status reaches a countdown; the runner then moves status on through recording and
 * saving or checking. The current step is mapped to a VoicePhase for the header frame and to a
 * panel for the body. Playback shares one MediaPlayer state with the header and is released when
 * the sheet leaves composition.
 */
package app.voice

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.SharedComponents
import app.dictation.DictationScreens
import java.io.File

/** The sentence read aloud for the voice sample and for its test. */
const val SAMPLE_SENTENCE = "Fol types what I say and leaves out the people talking around me."

/**
 * "Only my voice": records the voice sample (VoiceTestRunner), plays it back, tests it against
 * the server and turns following on, or deletes it. The home screen shows it over everything
 * while VoiceSampleState.recordingState is set; [onDismiss] closes it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun VoiceSampleSheet(onDismiss: () -> Unit, firstRun: Boolean = false) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Starts at DictationScreens.initialStep, the same value Cancel returns to.
    val status = remember { mutableStateOf(DictationScreens.initialStep(context)) }
    // It is compared against the microphone text to pick MicrophoneRequired, and a non-null value
    // after a check brings up the couldn't-check panel.
    val message = remember { mutableStateOf<Any?>(null) }
    val elapsed = remember { mutableStateOf<Any?>(0L) }
    val countdown = remember { mutableStateOf<Any?>(3) }
    val heardText = remember { mutableStateOf<Any?>(null) }
    val heardAll = remember { mutableStateOf<Any?>(null) }
    val heardMine = remember { mutableStateOf<Any?>(null) }
    val heardOthers = remember { mutableStateOf<Any?>(null) }
    // Each bump restarts the runner's effect below, which cancels a run still going.
    val runs = remember { mutableStateOf(0) }
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    val position = remember { mutableStateOf(0L) }
    // Remembered once, so the header and the check screens get the same holder across
    // recompositions.
    val playback = remember { SamplePlayback(player, position) }
    // One-shot requests: the panels set them, and the effect below clears each one once it is
    // handled.
    val recordRequested = remember { mutableStateOf(false) }
    val restartRequested = remember { mutableStateOf(false) }
    val cancelRequested = remember { mutableStateOf(false) }
    // These are the same objects as status, runs and player, viewed as MutableState<Any?> for the
    // panels that take untyped state, so writes through them reach the typed ones.
    val statusAny = status.untyped()
    val runsAny = runs.untyped()
    val playerAny = player.untyped()

    // A countdown set by a button starts one run; the runner moves the status on from there.
    LaunchedEffect(runs.value) {
        // snapshotFlow emits the current status at once and then each change, so a status that is
        // already a countdown when the effect starts begins a run immediately. Because the runner
        // runs inside collect, the next emission is handled only after it returns.
        snapshotFlow { status.value }.collect {
            if (it == VoiceTestState.Countdown || it == VoiceTestState.TryCountdown) {
                VoiceTestRunner(context, status, message, elapsed, countdown, heardText, heardAll, heardMine, heardOthers).run()
            }
        }
    }
    // "Record my voice", "Restart" and "Cancel" of DictationPanels set these flags.
    LaunchedEffect(Unit) {
        // Both flags are cleared before resetting so the next press can set them again:
        // snapshotFlow emits only when the triple differs, so a flag left true would never fire
        // twice.
        snapshotFlow { Triple(recordRequested.value, restartRequested.value, cancelRequested.value) }.collect { (record, restart, cancel) ->
            if (record || restart) {
                recordRequested.value = false
                restartRequested.value = false
                DictationScreens.resetTest(player, message as MutableState<Boolean?>, runs, status)
            }
            if (cancel) {
                cancelRequested.value = false
                // Cancel returns to the starting step without touching playback or the run
                // counter.
                status.value = DictationScreens.initialStep(context)
            }
        }
    }
    // Keyed on the player, so each new or cleared player cancels the previous poll and starts
    // another.
    LaunchedEffect(player.value) { PlaybackPositionPoller(player, position).poll(this) }
    // Leaving the app stops a recording with its message, and playback.
    DisposableEffect(owner) { LifecycleObserverEffect(owner, context, player, status, message as MutableState<String?>)(this) }
    // Releases a player still held when the sheet leaves composition, so playback does not outlive
    // the screen.
    DisposableEffect(Unit) {
        onDispose {
            player.value?.release()
            player.value = null
        }
    }

    val step = status.value
    // Whether the last test reached the server: a message after that is "Couldn't check that one".
    val checked = remember { mutableStateOf(false) }
    LaunchedEffect(step) {
        if (step == VoiceTestState.TryChecking) checked.value = true else if (step == VoiceTestState.TryCountdown) checked.value = false
    }
    // Both are read on every recomposition rather than remembered, so they follow changes made by
    // the actions below once the sheet redraws.
    val hasSample = VoiceSampleState.hasVoiceSample(context)
    val following = VoiceSampleState.isFollowingVoice(context)
    // The kept sample's length in milliseconds, read again when the step changes.
    val duration = remember(step) { mutableStateOf<Any?>((File(context.filesDir, "voice-sample.wav").length() - 44).coerceAtLeast(0) / 32) }
    // The microphone check comes first, so it overrides Decide, Saved and TryReady whenever that
    // exact message is set; any step not listed, such as TryResult, becomes Done.
    val phase = when {
        message.value == "Fol isn't allowed to use the microphone." &&
            (step == VoiceTestState.Decide || step == VoiceTestState.Saved || step == VoiceTestState.TryReady) ->
            VoicePhase.MicrophoneRequired
        step == VoiceTestState.Decide -> if (hasSample) VoicePhase.Ready else VoicePhase.AboutToRecord
        step == VoiceTestState.Countdown || step == VoiceTestState.TryCountdown -> VoicePhase.Countdown
        step == VoiceTestState.Recording || step == VoiceTestState.TryRecording -> VoicePhase.Recording
        step == VoiceTestState.Saved -> VoicePhase.Ready
        step == VoiceTestState.TryReady -> VoicePhase.Checked
        step == VoiceTestState.TryChecking -> VoicePhase.Thinking
        else -> VoicePhase.Done
    }

    Surface(Modifier.fillMaxSize(), color = ApprovalColors.background) {
        Column(Modifier.fillMaxSize()) {
            // The header takes a quarter of the height and the scrolling body the rest.
            Column(Modifier.weight(0.25f)) {
                VoiceSampleFrame(
                    context, firstRun, onDismiss, player, mutableStateOf(phase), mutableStateOf(SAMPLE_SENTENCE),
                    elapsed as MutableState<Long>, runs, playback, heardText as MutableState<String?>,
                    heardOthers as MutableState<Boolean?>,
                )
            }
            Column(
                Modifier.weight(0.75f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (step) {
                    // Without a sample the sheet offers to record; with one it shows playback and
                    // the Turn it on choice.
                    VoiceTestState.Decide -> if (!hasSample) {
                        // "Record my voice" and "Not now".
                        panel(DictationPanels(onDismiss, recordRequested as Any?, cancelRequested, 2))
                        ApprovalLabels.Footer(message, context)
                    } else {
                        VoiceCheckScreen(playback, true, context, duration as MutableState<Long>, playerAny, message, runsAny, statusAny)(this)
                        panel(OnboardingLambdas.TurnOnScreen)
                        Spacer(Modifier.height(14.dp))
                        FolApprovalButton("Turn it on", VoiceSampleSettingAction(context, onDismiss, 1))
                        DictationScreens.LinkButton("Not now", onClick = ConditionalStopAction({ onDismiss() }, context, false))
                    }
                    // Both recording steps of the sample share one screen, which uses kind 1 of
                    // VoiceScreens, while the test's steps use kind 2.
                    VoiceTestState.Countdown, VoiceTestState.Recording -> {
                        VoiceScreens(status, elapsed, countdown, 1)(this)
                        Sentence()
                        // "Restart" and "Cancel".
                        panel(DictationPanels(context, cancelRequested as Any?, restartRequested, 3))
                    }
                    VoiceTestState.Saved -> {
                        RecordTestScreen(playback, true, context, following, statusAny, duration, playerAny, message, runsAny)(this)
                        Spacer(Modifier.height(8.dp))
                        DictationScreens.FlatButton("Close", null, false, onDismiss)
                        // Deleting clears the sample through kind 0 and then closes the sheet.
                        DictationScreens.LinkButton("Delete my voice", ApprovalResources.deleteIcon.value, ApprovalColors.accent, VoiceSampleSettingAction(context, onDismiss, 0))
                    }
                    VoiceTestState.TryReady -> {
                        // Shown only when a check reached TryChecking and then ended with a
                        // message.
                        if (checked.value && message.value != null) panel(OnboardingLambdas.CouldntCheckScreen)
                        ApprovalLabels.Subtitle("Play a video with people talking, turn it up, then read this out loud:")
                        Sentence()
                        TestButtonsScreen(message, statusAny, 0)(this)
                        ApprovalLabels.Footer(message, context)
                    }
                    VoiceTestState.TryCountdown, VoiceTestState.TryRecording -> {
                        VoiceScreens(status, elapsed, countdown, 2)(this)
                        Sentence()
                        TestButtonsScreen(message, statusAny, 4)(this)
                    }
                    VoiceTestState.TryChecking -> {
                        panel(OnboardingLambdas.ListeningBackScreen)
                    }
                    VoiceTestState.TryResult -> {
                        // Only a strict true leads to the verdict: null, when the runner gave no
                        // answer, goes to the plain result just as false does.
                        if (heardOthers.value == true) {
                            // heardText falls back to empty, and Verdict uses it in place of a
                            // missing heardAll or heardMine.
                            Verdict(heardText.value as String? ?: "", heardAll.value as String?, heardMine.value as String?)
                        } else {
                            // Only the owner was heard: nothing was left out.
                            ApprovalContent(3, heardText)(null)
                        }
                        Spacer(Modifier.height(18.dp))
                        FolApprovalButton("Next", SetStateAction(statusAny, 7))
                        DictationScreens.LinkButton("Test again", onClick = SetStateAction(statusAny, 11))
                    }
                }
            }
        }
    }
}

/** The same state, for the screens whose states are untyped. */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<T>.untyped(): MutableState<Any?> = this as MutableState<Any?>

/** A column body passed the composer by hand (DictationPanels, OnboardingLambdas) drawn in this column. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ColumnScope.panel(content: Function3<*, *, *, *>) = (content as @Composable ColumnScope.() -> Unit).invoke(this)

/** The sentence to read, on its card (DictationScreens.Sentence draws it too). */
@Composable
internal fun Sentence() {
    // Spacing is built in on both sides, so callers add none around the card.
    Spacer(Modifier.height(12.dp))
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), color = ApprovalColors.surface) {
        Text(
            SAMPLE_SENTENCE,
            Modifier.padding(16.dp),
            color = ApprovalColors.textPrimary,
            textAlign = TextAlign.Center,
            style = ApprovalTextStyles.body,
        )
    }
    Spacer(Modifier.height(12.dp))
}

/** The test's verdict when others were heard and left out: all that was heard, their words marked, and what Fol typed. */
@Composable
private fun Verdict(typed: String, heardAll: String?, heardMine: String?) {
    ApprovalLabels.Title("It works")
    Spacer(Modifier.height(18.dp))
    // Either missing text falls back to what was typed, so with neither present the diff compares
    // the typed text against itself.
    DictationScreens.WordDiffText(heardMine ?: typed, heardAll ?: typed)
    Spacer(Modifier.height(10.dp))
    // Replays the typed text over 1200 ms.
    SharedComponents.TypedTextProgress(typed, 1200L)
}
