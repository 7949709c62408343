package app.voice

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.ui.ObserverDisposable

class LifecycleObserverEffect(
    val owner: LifecycleOwner,
    val context: Context,
    val playerState: MutableState<MediaPlayer?>,
    val speechState: MutableState<VoiceTestState>,
    val messageState: MutableState<String?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        scope: DisposableEffectScope
    ): DisposableEffectResult {
        val observer = ScreenLifecycleObserver(
            context,
            playerState,
            speechState,
            messageState,
            0
        )
        // The observer is added when the effect starts. It is handed, with the owner, to
        // ObserverDisposable, which is returned as the dispose result.
        owner.lifecycle.addObserver(observer)
        return ObserverDisposable(owner, 2, observer)
    }
}
