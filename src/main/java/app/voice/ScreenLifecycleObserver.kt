/*
 * A lifecycle observer whose four captured values are reinterpreted by kind. Kind 0 releases media
 * playback and abandons an in-progress voice test when the screen stops, and on resume it clears a
 * microphone-denied message once the permission is granted. Every other kind keeps an
 * activity-result callback registered with a registry only between ON_START and ON_STOP. It
 * delivers results that arrived while the screen was stopped and unregisters the key on
 * ON_DESTROY.
 */
package app.voice

import activityresult.ActivityResultRegistry
import activityresult.CallbackAndContract
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dictation.DictationScreens
import app.extras.ComposeHelpers

class ScreenLifecycleObserver(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (kind) {
            0 -> {
                val context = first as Context
                @Suppress("UNCHECKED_CAST")
                val playerState = second as MutableState<MediaPlayer?>
                @Suppress("UNCHECKED_CAST")
                val testState = third as MutableState<VoiceTestState>
                @Suppress("UNCHECKED_CAST")
                val messageState = fourth as MutableState<String?>
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        // The player is released on every stop, whatever the test state, and the
                        // state is set to null so no released player stays referenced.
                        val player: MediaPlayer? = playerState.value
                        player?.release()
                        playerState.value = null
                        // Only the two try states and the two main countdown and recording states
                        // abandon the test; any other state returns early and leaves the message
                        // untouched.
                        val wasTrying = testState.value == VoiceTestState.TryCountdown ||
                            testState.value == VoiceTestState.TryRecording
                        if (!wasTrying && testState.value != VoiceTestState.Countdown &&
                            testState.value != VoiceTestState.Recording
                        ) {
                            return
                        }
                        messageState.value = "Recording stopped when you left Fol. Try again."
                        // A stopped try goes back to TryReady; a stopped main countdown or
                        // recording restarts from DictationScreens.initialStep for this context.
                        testState.value = if (wasTrying) VoiceTestState.TryReady else DictationScreens.initialStep(context)
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        // The message is matched by its exact text, so any change to its wording
                        // would stop this branch from clearing it.
                        if (messageState.value == "Fol isn't allowed to use the microphone.") {
                            // A result of 0 is PERMISSION_GRANTED, for example after the user has
                            // granted the microphone in system settings and returned to the app.
                            if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                                messageState.value = null
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                val registry = first as ActivityResultRegistry
                val key = second as String
                @Suppress("UNCHECKED_CAST")
                val callback = third as ActivityResultCallback<Any?>
                val contract = fourth as ActivityResultContract<*, *>
                val pendingResults: Bundle = registry.pendingResults
                val callbacks = registry.keyToCallback
                val parsedResults = registry.parsedPendingResults
                if (Lifecycle.Event.ON_START == event) {
                    // The callback is put on every ON_START and removed on ON_STOP, so results are
                    // delivered to it only while the owner is started.
                    callbacks.put(key, CallbackAndContract(callback, contract))
                    // Parsed results are delivered before raw pending ones, and each entry is
                    // removed before the callback runs, so each result is delivered only once.
                    if (parsedResults.containsKey(key)) {
                        val parsed = parsedResults.get(key)
                        parsedResults.remove(key)
                        callback.onActivityResult(parsed)
                    }
                    // A raw ActivityResult is parsed with this observer's contract, using its
                    // result code and data Intent.
                    val result = ComposeHelpers.getParcelableCompat(key, pendingResults) as ActivityResult?
                    if (result != null) {
                        pendingResults.remove(key)
                        val resultCode = result.resultCode
                        callback.onActivityResult(contract.parseResult(resultCode, result.data))
                    }
                } else if (Lifecycle.Event.ON_STOP == event) {
                    callbacks.remove(key)
                } else if (Lifecycle.Event.ON_DESTROY == event) {
                    // ON_DESTROY removes the key from the registry entirely, whereas ON_STOP only
                    // removes the callback.
                    registry.unregister(key)
                }
            }
        }
    }
}
