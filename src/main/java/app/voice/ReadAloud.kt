/*
 * Read-aloud playback. SpeechPlayer fetches audio for a line through SendTextTask on the IO
 * dispatcher, writes it to a cache file and plays it with MediaPlayer. When no Audio comes back,
 * or playback fails to start, it falls back to TtsManager. The panel follows message from
 * PreparingState to PlayingState or PlainTextResult, then to ReadAloudDone, while busy tracks
 * whether sound should be playing. Every new read starts with stopPlayback, so at most one
 * MediaPlayer is held at a time. The small launch blocks and HighlightContent connect history
 * lines and the fallback note to these calls.
 */
package app.voice

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateOf
import app.api.Audio
import app.stats.SessionStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the read-aloud panel (DictationScreenContent variant 0) shows. */
sealed interface ReadAloudState

/** Nothing is being read: the panel is closed. */
object IdleMessage : ReadAloudState {
    /** The name the panel reads it by. */
    val instance: IdleMessage get() = this
}

/** Reading [text] out failed; [text] says why. */
data class ErrorMessage(val text: String) : ReadAloudState

/** [text] was read out to its end. */
data class ReadAloudDone(val text: String) : ReadAloudState

/**
 * Reads a line out in Fol's voice (POST /speak, played with MediaPlayer), or in the phone's own
 * voice through [TtsManager] when Fol's is not to be had. [message] is what the read-aloud panel
 * shows, [busy] is true while audio plays.
 */
class SpeechPlayer(context: Context) {
    /**
     * Only the application context is kept, so no activity passed in is held past construction.
     */
    private val appContext: Context = context.applicationContext

    /**
     * SendTextTask hands this store to FolApi.sendText. It is the player's own SessionStore, built
     * from the application context.
     */
    @JvmField
    val store = SessionStore(appContext)

    @JvmField
    val message = mutableStateOf<ReadAloudState>(IdleMessage)

    val busy = mutableStateOf(false)

    /**
     * Non-null only from a successful start until done or stopPlayback releases it.
     */
    private var player: MediaPlayer? = null

    fun setMessage(value: Any?) {
        // setMessage accepts Any? and casts it, so a value that is not a ReadAloudState throws
        // ClassCastException.
        message.value = value as ReadAloudState
    }

    fun setSpeaking(speaking: Boolean) {
        busy.value = speaking
    }

    /** Stops Fol's voice and the phone's; a stop of the phone's voice reports nothing further. */
    fun stopPlayback() {
        player?.release()
        player = null
        TtsManager.onStop = null
        TtsManager.onDone = null
        TtsManager.engine?.stop()
        setSpeaking(false)
    }

    /** "Play it again": reads the text of the finished [state] out once more, in Fol's voice. */
    suspend fun playAgain(state: ReadAloudState) {
        // Only states that carry replayable text are read again. IdleMessage and ErrorMessage
        // return without touching playback.
        val text = when (state) {
            is ReadAloudDone -> state.text
            is PlayingState -> state.text
            is PreparingState -> state.text
            is PlainTextResult -> state.text
            else -> return
        }
        readAloud(text)
    }

    /**
     * Reads [text] out in Fol's voice. When Fol gives no audio (offline, out of words, switched off
     * for the account) the phone's voice reads it instead, and the panel says so.
     */
    suspend fun readAloud(text: String) {
        // Stopping first releases any earlier MediaPlayer and silences the phone voice before the
        // new request starts.
        stopPlayback()
        message.value = PreparingState(text)
        @Suppress("UNCHECKED_CAST")
        val lookup = SendTextTask(this, listOf(text), null) as suspend CoroutineScope.() -> Any?
        val result = withContext(Dispatchers.IO, lookup)
        if (message.value != PreparingState(text)) {
            // Stopped or closed while the voice was fetched.
            return
        }
        // Any result other than an Audio, null included, switches to the phone voice with a note
        // giving the reason.
        if (result !is Audio) {
            message.value = PlainTextResult(text, "Fol's voice is not available right now")
            speakOnPhone(text, 5)
            return
        }
        // One fixed cache file name is reused, so each read overwrites the previous audio.
        val file = File(appContext.cacheDir, "read-aloud.mp3")
        // runCatching covers the write, setDataSource, prepare and start. A throw in any of them
        // ends up in the failure branch below.
        val started = runCatching {
            withContext(Dispatchers.IO) { file.writeBytes(result.mp3) }
            val media = MediaPlayer()
            media.setDataSource(file.path)
            media.setOnCompletionListener { done(text) }
            media.prepare()
            media.start()
            // player is set only once start has returned, so an earlier failure leaves it null.
            player = media
        }
        if (started.isFailure) {
            player?.release()
            player = null
            message.value = PlainTextResult(text, "Fol's voice could not be played here")
            speakOnPhone(text, 5)
            return
        }
        // PlayingState and busy are set only after start has succeeded. On the failure path,
        // speakOnPhone sets busy instead.
        message.value = PlayingState(text)
        setSpeaking(true)
    }

    /**
     * Reads [text] out with the phone's TextToSpeech. [failure] is the SpeechPlayerAction variant whose
     * message shows when the phone has no voice (3 on its own, 5 after Fol's voice failed).
     */
    fun speakOnPhone(text: String, failure: Int = 3) {
        // A PlainTextResult already on screen, the fallback note written by readAloud, is kept, so
        // the reason stays visible while the phone speaks.
        if (message.value !is PlainTextResult) {
            message.value = PlayingState(text)
        }
        setSpeaking(true)
        // The first lambda ends through done. The second clears busy and runs SpeechPlayerAction
        // with this failure variant. The third only clears busy.
        TtsManager.speak(appContext, text, { done(text) }, { setSpeaking(false); SpeechPlayerAction(this, failure).invoke() }, { setSpeaking(false) })
    }

    /**
     * Shared ending for both voices. It frees any MediaPlayer, clears busy and stores
     * ReadAloudDone, which is one of the states playAgain accepts.
     */
    private fun done(text: String) {
        player?.release()
        player = null
        setSpeaking(false)
        message.value = ReadAloudDone(text)
    }

    companion object {
        /** The version name sent with the /speak call. */
        @JvmStatic
        fun readVersionName(player: SpeechPlayer): String =
            runCatching {
                // A lookup that throws, or a null versionName, gives "0", so the request always
                // gets a version string.
                player.appContext.packageManager.getPackageInfo(player.appContext.packageName, 0).versionName
            }.getOrNull() ?: "0"
    }
}

/** Reads the line out with the phone's voice, for TranscriptLineHandler's second mode. */
internal class SpeakOnPhoneCoroutine(private val player: SpeechPlayer, private val line: app.api.HistoryLine) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Uses the default failure variant 3, since no audio request comes before it on this path.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        player.speakOnPhone(line.text)
    }
}

/**
 * The framed note under a line the phone's voice reads in place of Fol's (kind 1): "This phone's
 * own voice — " and the reason Fol's was not used.
 */
class HighlightContent(@Suppress("unused") private val kind: Int, private val state: PlainTextResult) :
    (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // A new PlainTextResult is built with state.because in the first position and state.text
        // in the second, and that object is what StatusContentLambda variant 1 receives.
        app.dictation.composeThreaded(composer) { StatusContentLambda(1, PlainTextResult(state.because, state.text))() }
    }
}
