package app.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

/**
 * In-app text-to-speech, single-instance so only one playback exists at a time
 * and the shared UI can be driven from callbacks.
 *
 * Uses [speak] flush mode, so starting a new clip cuts off the old one. The
 * process-singleton engine initializes once; if the user taps before it is ready
 * the text is held in [pendingText] and spoken from the init listener. A fresh
 * [speak] always rebinds the callbacks so playback drives the live state.
 */
object TtsManager {
    @JvmField
    var engine: TextToSpeech? = null
    @JvmField
    var ready: Boolean = false
    @JvmField
    var pendingText: String? = null

    @JvmField
    var onDone: (() -> Unit)? = null
    @JvmField
    var onError: (() -> Unit)? = null
    @JvmField
    var onStop: (() -> Unit)? = null
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Progress callbacks are posted to the main looper so the onDone, onError and onStop handlers
     * run on the main thread.
     */
    @JvmField
    val listener = object : UtteranceProgressListener() {
        override fun onStart(id: String?) {}
        override fun onDone(id: String?) { mainHandler.post { onDone?.invoke() } }
        @Deprecated("Deprecated in Java")
        override fun onError(id: String?) { mainHandler.post { onError?.invoke() } }
        // Both error overloads report through the same callback; the error code is not passed on.
        override fun onError(id: String?, errorCode: Int) { mainHandler.post { onError?.invoke() } }
        override fun onStop(id: String?, interrupted: Boolean) { mainHandler.post { onStop?.invoke() } }
    }

    /** Speech-services packages preferred over the default engine when installed. */
    val ttsPackages = listOf("com.google.android.tts", "com.samsung.SMT")

    /**
     * Speak [text] in-app, replacing anything currently playing. [onDone] fires
     * when the clip finishes naturally, [onError] when the engine fails,
     * [onStop] when playback is interrupted. Always rebinds.
     */
    /** [speak] with callbacks that return a value (SpeechActionRunner's); the value is dropped. */
    @JvmName("speakWithResults")
    fun speak(context: Context, text: String, onDone: () -> Any?, onError: () -> Any?, onStop: () -> Any?) =
        speak(context, text, { onDone(); Unit }, { onError(); Unit }, { onStop(); Unit })

    fun speak(
        context: Context,
        text: String,
        onDone: () -> Unit,
        onError: () -> Unit,
        onStop: () -> Unit,
    ) {
        val app = context.applicationContext
        // Callbacks are replaced first. A stop or done from an earlier clip is reported to the
        // newest caller.
        this.onDone = onDone
        this.onError = onError
        this.onStop = onStop
        val eng = engine
        if (eng != null) {
            // Before init completes, each call overwrites pendingText, so only the latest request
            // is spoken.
            if (ready) eng.speak(text, TextToSpeech.QUEUE_FLUSH, null, "fol") else pendingText = text
            return
        }
        pendingText = text
        // Use the first preferred engine that is installed, else the system default.
        val installed = app.packageManager.getInstalledPackages(0).map { it.packageName }
        val target = ttsPackages.firstOrNull { installed.contains(it) }
        val init = TextToSpeech.OnInitListener { status ->
            // A failure is handled once the constructor has returned (it may report one before), so
            // the dead engine it assigns is dropped.
            if (status != TextToSpeech.SUCCESS) { mainHandler.post { TtsInitListener().onInit(status) }; return@OnInitListener }
            // If engine has not been assigned yet when this runs, it returns without setting
            // ready.
            val tts = engine ?: return@OnInitListener
            tts.setOnUtteranceProgressListener(listener)
            ready = true
            // Cleared after speaking so the same text is not replayed on a later init.
            pendingText?.let { tts.speak(it, TextToSpeech.QUEUE_FLUSH, null, "fol"); pendingText = null }
        }
        if (target != null) {
            // The third argument selects the engine by package name.
            engine = TextToSpeech(app, init, target)
        } else {
            engine = TextToSpeech(app, init)
        }
    }
}
