/*
 * Runs one voice test as a suspend sequence that reports progress only through Compose state: a
 * block check, a three-second countdown, about seven seconds of recording, then either saving the
 * sample or sending it to be checked. Try mode is read from the status on entry, and the same
 * status serves as a stop signal, because run returns quietly once anything else changes it
 * mid-countdown or mid-recording. Failures put text in message and move status to a fallback,
 * initial or ready step. The recorder is released on every exit before stop.
 */
package app.voice

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import app.audio.MicrophoneException
import app.stats.VoiceRecorder
import app.taltalin.android.service.DictationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.dictation.DictationScreens
import androidx.compose.runtime.MutableState

class VoiceTestRunner(
    val context: Context,
    val status: MutableState<VoiceTestState>,
    val message: MutableState<Any?>,
    val elapsed: MutableState<Any?>,
    val countdownValue: MutableState<Any?>,
    val heardText: MutableState<Any?>,
    val heardAll: MutableState<Any?>,
    val heardMine: MutableState<Any?>,
    val heardOthers: MutableState<Any?>,
) {
    suspend fun run() {
        // The caller must set status to TryCountdown or TryRecording beforehand to get try mode;
        // any other status runs the saving mode.
        val isTry = status.value == VoiceTestState.TryCountdown || status.value == VoiceTestState.TryRecording
        @Suppress("UNCHECKED_CAST")
        val fallbackStep = ContextLambda(2, context, isTry) as () -> VoiceTestState

        // Checked before the countdown, so a blocked run never shows a countdown.
        val block = recordingBlockReason(context)
        if (block != null) {
            message.value = block
            status.value = fallbackStep()
            return
        }

        val countdownStep =
            if (!isTry) {
                VoiceTestState.Countdown
            } else {
                VoiceTestState.TryCountdown
            }
        val recordingStep = if (isTry) {
            VoiceTestState.TryRecording
        } else {
            VoiceTestState.Recording
        }
        status.value = countdownStep
        elapsed.value = 0L

        // Stops if the status changes during the countdown
        var remaining = 3
        // Shows 3, 2, 1 one second apart; countdownValue is never set to 0.
        while (remaining > 0) {
            countdownValue.value = remaining
            delay(1_000L)
            if (status.value != countdownStep) return
            remaining--
        }

        // Checked again because permission or an active dictation can change during the three
        // seconds.
        val blockAfterCountdown = recordingBlockReason(context)
        if (blockAfterCountdown != null) {
            message.value = blockAfterCountdown
            status.value = fallbackStep()
            return
        }

        val recorder = VoiceRecorder()
        try {
            recorder.start(context)
        } catch (e: MicrophoneException) {
            // A result of 0 is PERMISSION_GRANTED, so this tells a device failure apart from a
            // missing permission.
            message.value = if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == 0) {
                "Fol could not open the microphone."
            } else {
                "Fol isn't allowed to use the microphone."
            }
            status.value = fallbackStep()
            return
        }

        // Recording
        status.value = recordingStep
        var startedAt = SystemClock.elapsedRealtime()
        elapsed.value = 0L
        var stopped = false
        try {
            // Polls every 50 ms, so recording ends at the first reading of 7000 ms or more. For
            // example, 6980 passes the check and the next reading might be 7031.
            while ((elapsed.value as Long) < 7000L) {
                delay(50L)
                // Returning here skips stop, and the finally block then releases the recorder.
                if (status.value != recordingStep) return
                elapsed.value = SystemClock.elapsedRealtime() - startedAt
            }
            val audio = recorder.stop()
            // Set right after stop returns, so finally does not also release the recorder.
            stopped = true

            if (!isTry) {
                // Normal mode: the recording is saved
                when (saveVoiceSample(context, audio).ordinal) {
                    0 -> {
                        message.value = null
                        VoiceSampleState.updateVoiceState(context, true)
                        // After a successful save, notification 4701 is cancelled and the
                        // suggestions channel is deleted. A throw from the deletion is swallowed,
                        // so the run still reaches Saved.
                        val notifications = context.getSystemService(NotificationManager::class.java)
                        if (notifications != null) {
                            notifications.cancel(4701)
                            try {
                                notifications.deleteNotificationChannel("suggestions")
                            } catch (e: Throwable) {
                                Result.failure<Unit>(e)
                            }
                        }
                        status.value = VoiceTestState.Saved
                    }
                    1 -> {
                        message.value = "That was too short. Try again and read the whole sentence."
                        // Save failures go to the screen's initial step, not to fallbackStep.
                        status.value = DictationScreens.initialStep(context)
                    }
                    2 -> {
                        message.value = "Fol couldn't hear you. Check the microphone and try again."
                        status.value = DictationScreens.initialStep(context)
                    }
                    3 -> {
                        message.value = "Fol couldn't save your voice. Free up some space and try again."
                        status.value = DictationScreens.initialStep(context)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                // Try mode: the recording is sent to be checked
                status.value = VoiceTestState.TryChecking
                // The status is not rechecked after this returns, so a change made while checking
                // is overwritten by the outcome below.
                val result = withContext(Dispatchers.IO) {
                    loadVoiceSample(context, audio)
                }
                // Only a Text result fills the heard fields; any other outcome leaves their
                // earlier values in place.
                if (result is app.api.Text) {
                    heardText.value = result.result.text
                    heardAll.value = result.result.heardAll
                    heardMine.value = result.result.heardMine
                    heardOthers.value = result.result.heardOthers
                    message.value = null
                    status.value = VoiceTestState.TryResult
                } else {
                    message.value = when (result) {
                        is app.api.SignedOut -> "Sign in again to test it."
                        is app.api.OutOfWords -> result.message
                        is app.api.Offline -> "No connection. Test it again when you're online."
                        is app.api.Failed -> result.message
                        else -> "That didn't work. Test it again."
                    }
                    // Every failed check returns to TryReady with its message set.
                    status.value = VoiceTestState.TryReady
                }
            }
        } finally {
            // The recorder is released only when the run left before stop
            if (!stopped) {
                recorder.release()
            }
        }
    }

    companion object {
        /**
         * Returns the user-facing reason recording cannot start, or null. A missing microphone
         * permission is reported ahead of an active dictation.
         */
        @JvmStatic
        fun recordingBlockReason(context: Context): String? {
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != 0) {
                return "Fol isn't allowed to use the microphone."
            }
            if (DictationService.active) {
                return "Finish the dictation first."
            }
            return null
        }
    }
}
