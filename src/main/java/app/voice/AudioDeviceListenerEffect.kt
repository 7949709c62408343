/*
 * Connects Android callbacks to Compose state: the effect registers an AudioDeviceListener that
 * feeds the shared microphone list and unregisters it on dispose, and the permission handler moves
 * the voice test to Decide or stores a refusal.
 */
package app.voice

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.audio.MicInfo

class AudioDeviceListenerEffect(
    private val context: Context,
    private val state: MutableState<List<MicInfo>>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val am = context.getSystemService(AudioManager::class.java)
        val callback = AudioDeviceListener(state, context)
        // Callbacks arrive on the main thread; if no AudioManager is available, nothing is
        // registered and disposal does nothing.
        am?.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
        return scope.onDispose { am?.unregisterAudioDeviceCallback(callback) }
    }

}

class PermissionResultHandler(
    private val context: Context,
    private val state: MutableState<VoiceTestState?>,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            state.value = VoiceTestState.Decide
        } else {
            PermissionPrefs.setGranted(context, false)
        }
    }
}
