/*
 * Runs the floating dictation bubble. A tap or a fanned mode calls start, which saves the mode,
 * target app and Ask material and starts DictationService; the outcome comes back through
 * DictationService.listener. Dictated text is typed into the focused field with accessibility
 * actions, or copied when no field takes it. Translate and Ask text goes to the server on a worker
 * thread and comes back as a result offering Insert, Replace or Copy. The overlay's callbacks are
 * wired in onServiceConnected and reach the private handlers through the companion's static
 * functions.
 */
package app.taltalin.android.service

import android.accessibilityservice.AccessibilityService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.api.DeliveryResult
import app.api.Failed
import app.api.FolApi
import app.api.Offline
import app.api.OutOfWords
import app.api.SignedOut
import app.api.Text
import app.api.TextApiTask
import app.audio.AudioRecorder
import app.audio.FeedbackKind
import app.audio.SoundPlayer
import app.overlay.ServiceValueCallback
import app.overlay.ServiceCallback
import app.overlay.AskMaterial
import app.overlay.AskingState
import app.overlay.BannerPriority
import app.overlay.BubbleOverlay
import app.overlay.BubbleState
import app.overlay.Choosing
import app.overlay.DictationCallback
import app.overlay.DictationServiceStarter
import app.overlay.EndedState
import app.overlay.Fanned
import app.overlay.HiddenState
import app.overlay.InsertMode
import app.overlay.Listening
import app.overlay.OverlayMode
import app.overlay.OverlayState
import app.overlay.ResultOption
import app.overlay.ResultState
import app.overlay.ShakeDetector
import app.overlay.TranscriptionUploader
import app.stats.Language
import app.stats.LambdaDispatcher
import app.stats.RecordingStore
import app.stats.SessionStore
import devices.AudioDevices

/** The accessibility service that shows the dictation bubble over other apps. */
class FolAccessibilityService : AccessibilityService() {

    /**
     * Static entry points through which callback objects outside the class reach the private
     * handlers, each returning the handler's Unit as Any. SNOOZE_MS comes to 1,800,000 ms.
     */
    companion object {
        /** How long a snooze hides the bubble. */
        const val SNOOZE_MS = 30L * 60 * 1000

        @JvmStatic fun dictationResultFromCallback(service: FolAccessibilityService, result: DeliveryResult): Any =
            service.dictationResult(result)
        @JvmStatic fun micAnswerFromCallback(service: FolAccessibilityService, headset: Boolean): Any =
            service.micAnswer(headset)
        @JvmStatic fun choiceFromCallback(service: FolAccessibilityService, index: Int): Any = service.choice(index)
        @JvmStatic fun modeHeldFromCallback(service: FolAccessibilityService, index: Int): Any = service.modeHeld(index)
        @JvmStatic fun putResultAwayFromCallback(service: FolAccessibilityService): Any = service.putResultAway()
        @JvmStatic fun retryFromCallback(service: FolAccessibilityService): Any = service.retry()
        @JvmStatic fun wakeFromCallback(service: FolAccessibilityService): Any = service.wake()
        @JvmStatic fun buttonTappedFromCallback(service: FolAccessibilityService): Any = service.buttonTapped()
        @JvmStatic fun snoozeFromCallback(service: FolAccessibilityService): Any = service.snooze()
        @JvmStatic fun cancelFromCallback(service: FolAccessibilityService): Any = service.cancel()
        /**
         * Confirming picks the first option; in a result that is Insert, which askServer always
         * lists first.
         */
        @JvmStatic fun confirmFromCallback(service: FolAccessibilityService): Any = service.choice(0)
        @JvmStatic fun buttonHeldFromCallback(service: FolAccessibilityService): Any = service.buttonHeld()
    }

    /**
     * Null before onServiceConnected and after onDestroy. Every handler returns early on null, so
     * late callbacks do nothing.
     */
    var overlay: BubbleOverlay? = null
        private set
    private val main = Handler(Looper.getMainLooper())
    private var shakeDetector: ShakeDetector? = null
    /**
     * Posted by snooze after SNOOZE_MS. A new snooze or onDestroy removes it, so at most one is
     * pending.
     */
    private val wakeUp = Runnable { ServiceCallback(this, 2).invoke() }
    /**
     * This is an object rather than a lambda so feedLevel receives this Runnable itself and
     * reposts it, and removeCallbacks can cancel that same instance.
     */
    private val levelTick = object : Runnable {
        override fun run() = feedLevel(this)
    }

    /** What the recording under way, or the last one, is for. */
    private var mode = OverlayMode.Dictate
    /** The mode waiting for the microphone question. */
    private var pendingMode = OverlayMode.Dictate
    /** The app the recording types into. */
    private var appName: String? = null
    /** The selection (or the whole field) an Ask question is about. */
    private var askMaterial: AskMaterial? = null
    private var listeningSince = 0L
    /** Runs again what an ended banner with retry stands for. */
    private var retryAction: (() -> Unit)? = null
    /** While a snooze keeps the bubble away. */
    private var snoozed = false
    /**
     * Lazy so applicationContext is read at first use, after the service's context is attached,
     * and not while the object is being built.
     */
    private val prefs: SharedPreferences by lazy { applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE) }
    /** The bubble's settings, changed in the app, reach the bubble at once. */
    private val settingsChanged = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        val bubble = overlay
        // Re-entering the current state is how a new scale, opacity or place reaches the bubble;
        // other states keep their look until the next transition. Because && binds tighter than
        // ||, the saved-height check applies to bubbleBottom alone.
        when {
            bubble == null -> {}
            key == "showInOtherApps" -> showWhereAllowed()
            // "Put it back on the right" removes the saved height; a drag saves one and places the bubble itself.
            key in listOf("bubbleScale", "bubbleOpacity", "pillScale") || key == "bubbleBottom" && !prefs.contains(key) ->
                if (bubble.state is BubbleState || bubble.state is Listening) bubble.transitionTo(bubble.state)
        }
    }

    /**
     * Order matters here. The dictation listener is set, every bubble callback is wired and the
     * overlay is stored before the first showWhereAllowed, so the first bubble shown already
     * answers taps.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        DictationService.listener = DictationCallback { ServiceValueCallback(this, 0).invoke(it) }
        val bubble = BubbleOverlay(this)
        bubble.onButtonTapped = ServiceCallback(this, 3)
        bubble.onButtonHeld = ServiceCallback(this, 7)
        bubble.onSnooze = ServiceCallback(this, 4)
        bubble.onRetry = ServiceCallback(this, 1)
        bubble.onPutResultAway = ServiceCallback(this, 0)
        bubble.onCancel = ServiceCallback(this, 5)
        bubble.onConfirm = ServiceCallback(this, 6)
        bubble.onChoice = ServiceValueCallback(this, 2)
        bubble.onMicAnswer = ServiceValueCallback(this, 1)
        bubble.onModeHeld = ServiceValueCallback(this, 3)
        overlay = bubble
        // SharedPreferences holds its change listeners weakly, so settingsChanged lives in a
        // field; a listener made inline here could be collected and stop firing.
        prefs.registerOnSharedPreferenceChangeListener(settingsChanged)
        showWhereAllowed()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) = showWhereAllowed()

    override fun onInterrupt() {}

    /**
     * Pending posts are removed first so no tick or wake-up runs on a destroyed service. The
     * bubble is then hidden, and DictationService.listener is cleared so it no longer holds a
     * callback into this instance.
     */
    override fun onDestroy() {
        main.removeCallbacks(wakeUp)
        main.removeCallbacks(levelTick)
        overlay?.transitionTo(HiddenState)
        overlay = null
        prefs.unregisterOnSharedPreferenceChangeListener(settingsChanged)
        DictationService.listener = null
        super.onDestroy()
    }

    /** Called by the overlay for each state it shows: the shake detector listens while the bubble shows. */
    fun overlayStateChanged(state: OverlayState) {
        val sensors = getSystemService(SensorManager::class.java)
        // Hiding drops the detector. A shown state registers one only if none exists, so repeated
        // states do not stack listeners.
        if (state is HiddenState) {
            shakeDetector?.let { sensors?.unregisterListener(it) }
            shakeDetector = null
        } else if (shakeDetector == null) {
            // A shake cancels the recording, or puts away what the bubble opened into.
            val detector = ShakeDetector(this, ServiceCallback(this, 5))
            if (detector.accelerometer != null) {
                sensors?.registerListener(detector, detector.accelerometer, SensorManager.SENSOR_DELAY_UI)
            }
            shakeDetector = detector
        }
    }

    /** The label of a fanned shortcut; Translate names its language. */
    fun shortcutLabel(mode: OverlayMode): String =
        if (mode == OverlayMode.Translate) "Translate · " + translateTarget().label() else mode.label

    /**
     * DictationService.active, not the bubble's state, decides whether a tap stops or starts.
     */
    private fun buttonTapped() {
        if (DictationService.active) stop() else start(OverlayMode.Dictate)
    }

    private fun buttonHeld() {
        if (DictationService.active) return
        overlay?.transitionTo(Fanned(OverlayMode.entries.toList()))
    }

    private fun start(next: OverlayMode) {
        val bubble = overlay ?: return
        // The first time a headset is connected, Fol asks which microphone to use.
        val headset = headsetMic()
        // Until micAnswer sets microphonePicked, a connected headset stops here, and micAnswer
        // later resumes with pendingMode.
        if (headset != null && !prefs.getBoolean("microphonePicked", false)) {
            pendingMode = next
            bubble.transitionTo(AskingState("Which microphone should Fol use?", headset.displayName()))
            return
        }
        // These are read later by dictationResult, askServer and typeText, so they are set before
        // the service starts, since the focus and selection may change while the user speaks.
        // Clearing retryAction keeps an old banner's retry from running.
        mode = next
        retryAction = null
        val field = focusedField()
        appName = appLabel(field?.packageName ?: rootInActiveWindow?.packageName)
        askMaterial = if (next == OverlayMode.Ask) field?.let(::materialOf) else null
        DictationServiceStarter.startDictationService(this, DictationService.ACTION_START, appName)
        SoundPlayer.playEvent(this, FeedbackKind.Start)
        listeningSince = System.currentTimeMillis()
        bubble.transitionTo(Listening(0f, 0))
        // Removing first keeps a second start from running two tick chains at once.
        main.removeCallbacks(levelTick)
        main.postDelayed(levelTick, 100L)
    }

    /**
     * Stops the meter and asks the service to stop. The transcript arrives later through
     * DictationService.listener while the idle bubble shows.
     */
    private fun stop() {
        main.removeCallbacks(levelTick)
        DictationServiceStarter.startDictationService(this, DictationService.ACTION_STOP, appName)
        SoundPlayer.playEvent(this, FeedbackKind.Stop)
        overlay?.transitionTo(BubbleState)
    }

    /**
     * While recording, this cancels the service and returns to the idle bubble. Otherwise it
     * closes whatever the bubble opened into, such as a fan, result or banner, and leaves the idle
     * or hidden bubble alone.
     */
    private fun cancel() {
        val bubble = overlay ?: return
        if (DictationService.active) {
            main.removeCallbacks(levelTick)
            DictationServiceStarter.startDictationService(this, DictationService.ACTION_CANCEL, appName)
            SoundPlayer.playEvent(this, FeedbackKind.Stop)
            bubble.transitionTo(BubbleState)
        } else if (bubble.state !is BubbleState && bubble.state !is HiddenState) {
            bubble.hideOverlay()
        }
    }

    /**
     * The snoozed flag keeps showWhereAllowed from bringing the bubble back on later events, and
     * reposting wakeUp restarts the full snooze.
     */
    private fun snooze() {
        if (DictationService.active) cancel()
        snoozed = true
        overlay?.transitionTo(HiddenState)
        main.removeCallbacks(wakeUp)
        main.postDelayed(wakeUp, SNOOZE_MS)
    }

    private fun wake() {
        snoozed = false
        showWhereAllowed()
    }

    /** The idle bubble shows unless snoozed, and with "Show it in other apps" off only over this app's own windows. */
    private fun showWhereAllowed() {
        val bubble = overlay ?: return
        // A null active window counts as another app's.
        val allowed = prefs.getBoolean("showInOtherApps", true) || rootInActiveWindow?.packageName == packageName
        // Only the idle and hidden states swap here; Listening, fans, results and banners stay, so
        // switching apps mid-recording keeps the pill. With the setting off and another app in
        // front, the idle bubble hides, and it returns over this app unless snoozed.
        if (!allowed && bubble.state is BubbleState) {
            bubble.transitionTo(HiddenState)
        } else if (allowed && !snoozed && bubble.state is HiddenState) {
            bubble.transitionTo(BubbleState)
        }
    }

    private fun putResultAway() {
        overlay?.hideOverlay()
    }

    /**
     * Clears retryAction before running it, so a retry that fails again sets a fresh one through
     * endedWithRetry.
     */
    private fun retry() {
        val again = retryAction ?: return
        retryAction = null
        overlay?.transitionTo(BubbleState)
        again()
    }

    /**
     * Choosing the built-in mic, or a headset that is gone since the question, removes the saved
     * microphone. Either answer sets microphonePicked.
     */
    private fun micAnswer(headset: Boolean) {
        val key = if (headset) headsetMic()?.key() else null
        val editor = prefs.edit()
        if (key == null) editor.remove("microphone") else editor.putString("microphone", key)
        editor.putBoolean("microphonePicked", true).apply()
        start(pendingMode)
    }

    /**
     * What an index means depends on the state shown: a mode in the fan, a language in the list or
     * an option in a result. An index out of range does nothing.
     */
    private fun choice(index: Int) {
        val bubble = overlay ?: return
        when (val state = bubble.state) {
            is Fanned -> (state.options.getOrNull(index) as? OverlayMode)?.let(::start)
            is Choosing -> {
                // The index matches because modeHeld builds the Choosing list from
                // Language.entries in the same order.
                val target = Language.entries.getOrNull(index) ?: return
                prefs.edit().putString("translateTarget", target.code).apply()
                bubble.transitionTo(Fanned(OverlayMode.entries.toList()))
            }
            is ResultState -> {
                val option = state.options.getOrNull(index) ?: return
                // typeText returns true for Copy without needing a field, so only Insert or
                // Replace can fall back to copying.
                if (typeText(state.text, option.mode)) {
                    bubble.hideOverlay()
                } else {
                    copyText(state.text)
                    bubble.transitionTo(EndedState("Fol found no text field here, so it copied the text.", BannerPriority.Info, backToButton = true))
                }
            }
        }
    }

    private fun modeHeld(index: Int) {
        val bubble = overlay ?: return
        val fanned = bubble.state as? Fanned ?: return
        if (fanned.options.getOrNull(index) == OverlayMode.Translate) {
            bubble.transitionTo(Choosing(ArrayList(Language.entries.map { it.label() })))
        }
    }

    /**
     * Works from the mode start saved, not from the bubble's state. Offline and retryable failures
     * keep a retry that runs resendRecording; running out of words or being signed out ends
     * without one.
     */
    private fun dictationResult(result: DeliveryResult) {
        main.removeCallbacks(levelTick)
        val bubble = overlay ?: return
        val lastMode = mode
        when (result) {
            is Text -> {
                val text = result.result.text
                when {
                    text.isBlank() -> bubble.transitionTo(EndedState("Fol didn't hear any words.", BannerPriority.Info, backToButton = true))
                    lastMode == OverlayMode.Dictate -> {
                        if (typeText(text, InsertMode.Insert)) {
                            bubble.transitionTo(BubbleState)
                        } else {
                            copyText(text)
                            bubble.transitionTo(EndedState("Fol found no text field here, so it copied your words.", BannerPriority.Info, backToButton = true))
                        }
                    }
                    else -> askServer(lastMode, text, askMaterial)
                }
            }
            is OutOfWords -> bubble.transitionTo(EndedState(result.message))
            is Offline -> endedWithRetry("No connection. Your words are kept — tap to send them again.", ::resendRecording)
            is SignedOut -> bubble.transitionTo(EndedState("Sign in to Fol again, then dictate."))
            is Failed -> if (result.retry) endedWithRetry(result.message, ::resendRecording) else bubble.transitionTo(EndedState(result.message))
        }
    }

    private fun endedWithRetry(message: String, again: () -> Unit) {
        retryAction = again
        overlay?.transitionTo(EndedState(message, retry = true))
    }

    /** Sends the newest kept recording of this account again. */
    private fun resendRecording() {
        // Takes the last entry listPending gives for the signed-in account. With none, nothing is
        // sent and the idle bubble that retry showed stays.
        val account = SessionStore(this).getEmail()
        val entry = RecordingStore(this).listPending(account).lastOrNull() ?: return
        // Only a DeliveryResult is passed on, to the same callback the dictation listener uses, so
        // a resent recording ends the same way as a fresh one.
        TranscriptionUploader.upload(this, entry.id) { result ->
            if (result is DeliveryResult) ServiceValueCallback(this, 0).invoke(result)
        }
    }

    /** Translates [text] or asks Fol about it, off the main thread, and shows the answer as a result. */
    private fun askServer(how: OverlayMode, text: String, material: AskMaterial?) {
        val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull() ?: "0"
        val target = translateTarget()
        // Ask is about the selection when it is non-empty, else the whole field. Translate, or Ask
        // without a field, gives an empty string.
        val about = material?.let { if (it.from < it.to) it.text else it.fieldText } ?: ""
        val session = SessionStore(this)
        // The network call runs off the main thread, and the answer comes back through main.post,
        // where the overlay and state are touched.
        Thread({
            val task = if (how == OverlayMode.Translate) TextApiTask(0, version, text, target.code) else TextApiTask(1, version, text, about)
            // Any exception, including a non-String answer failing the cast, becomes null and so
            // leads to the failure banner.
            val answer = runCatching { FolApi.retryOnExpiredAuth(session, version, LambdaDispatcher(3), task) as String? }.getOrNull()
            main.post {
                val bubble = overlay ?: return@post
                if (answer == null) {
                    val message = if (how == OverlayMode.Translate) "Fol could not translate that." else "Fol could not answer that."
                    endedWithRetry(message) { askServer(how, text, material) }
                    return@post
                }
                SoundPlayer.playEvent(this, FeedbackKind.Reply)
                val options = ArrayList<ResultOption>()
                options.add(ResultOption("Insert", InsertMode.Insert))
                if (how == OverlayMode.Ask) options.add(ResultOption("Replace", InsertMode.Replace))
                options.add(ResultOption("Copy", InsertMode.Copy))
                val title = if (how == OverlayMode.Translate) target.label() else "Fol"
                bubble.transitionTo(ResultState(title, answer, options))
            }
        }, "fol-text").start()
    }

    private fun translateTarget(): Language = Language.fromCode(
        prefs.getString("translateTarget", null),
    )

    /** Feeds the level meter from the recording while listening. */
    private fun feedLevel(tick: Runnable) {
        // The chain ends itself: once the overlay is gone or leaves Listening, no further tick is
        // posted. Otherwise the level is drawn every 100 ms.
        val bubble = overlay ?: return
        if (bubble.state !is Listening) return
        bubble.showLevel(AudioRecorder.level, (System.currentTimeMillis() - listeningSince).toInt())
        main.postDelayed(tick, 100L)
    }

    /** The field the user is typing in: the input focus, or else the focused or first editable field on the screen. */
    private fun focusedField(): AccessibilityNodeInfo? {
        val root = rootInActiveWindow ?: return null
        // findFocus is wrapped so that any exception falls through to the search, as does a
        // focused node that is not editable.
        runCatching { root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) }.getOrNull()
            ?.takeIf { it.isEditable }?.let { return it }
        val editable = ArrayList<AccessibilityNodeInfo>()
        // Breadth-first walk of the whole window that collects editable nodes. The focused one
        // wins, else the first found in breadth-first order; no editable node gives null.
        val queue = ArrayDeque<AccessibilityNodeInfo>().apply { add(root) }
        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            if (node.isEditable) editable.add(node)
            for (i in 0 until node.childCount) node.getChild(i)?.let(queue::add)
        }
        return editable.firstOrNull { it.isFocused } ?: editable.firstOrNull()
    }

    /**
     * A field showing its hint reports the hint as its text, so that case counts as empty and the
     * hint is never kept around inserted words.
     */
    private fun fieldText(field: AccessibilityNodeInfo): String =
        if (field.isShowingHintText) "" else field.text?.toString() ?: ""

    /**
     * For example, with "hello world" and a selection from 6 to 11, the material is "world" from 6
     * to 11. No selection reports -1, -1, which clamps to 0, 0 and gives an empty piece, so
     * askServer uses the whole field.
     */
    private fun materialOf(field: AccessibilityNodeInfo): AskMaterial {
        val text = fieldText(field)
        val from = field.textSelectionStart.coerceIn(0, text.length)
        val to = field.textSelectionEnd.coerceIn(0, text.length)
        return AskMaterial(text.substring(minOf(from, to), maxOf(from, to)), minOf(from, to), maxOf(from, to), text)
    }

    /**
     * Types [text] into the focused field: at the cursor (over a selection), or in place of what
     * an Ask was about (the whole field when nothing was selected), or onto the clipboard.
     */
    private fun typeText(text: String, how: InsertMode): Boolean {
        if (how == InsertMode.Copy) {
            copyText(text)
            return true
        }
        val field = focusedField() ?: return false
        val current = fieldText(field)
        var from: Int
        var to: Int
        if (how == InsertMode.Replace) {
            // The saved Ask material is used only if the field still holds the same text.
            // Otherwise, or with no selection, Replace covers the whole field.
            val material = askMaterial?.takeIf { it.fieldText == current }
            from = if (material != null && material.from < material.to) material.from else 0
            to = if (material != null && material.from < material.to) material.to else current.length
        } else {
            val start = field.textSelectionStart
            val end = field.textSelectionEnd
            // An invalid selection, such as -1 when the field has none, appends at the end.
            if (start < 0 || end < 0 || start > current.length || end > current.length) {
                from = current.length
                to = current.length
            } else {
                from = minOf(start, end)
                to = maxOf(start, end)
            }
        }
        // Dictated words after a word get a space before them.
        val piece = if (how == InsertMode.Insert && from > 0 && !current[from - 1].isWhitespace()) " $text" else text
        val updated = current.substring(0, from) + piece + current.substring(to)
        val setText = Bundle().apply {
            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, updated)
        }
        // If the field refuses the new text, false sends the caller to copying instead. On success
        // the cursor goes after the inserted piece.
        if (!field.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, setText)) return false
        val cursor = from + piece.length
        field.performAction(
            AccessibilityNodeInfo.ACTION_SET_SELECTION,
            Bundle().apply {
                putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, cursor)
                putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, cursor)
            },
        )
        return true
    }

    private fun copyText(text: String) {
        getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("Fol", text))
    }

    private fun appLabel(packageName: CharSequence?): String? {
        val name = packageName?.toString() ?: return null
        return runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(name, 0)).toString()
        }.getOrDefault(name)
    }

    /** A connected headset or Bluetooth microphone, if any. */
    private fun headsetMic() = runCatching {
        getSystemService(AudioManager::class.java)?.getDevices(AudioManager.GET_DEVICES_INPUTS)
    }.getOrNull()?.firstOrNull {
        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLE_HEADSET ||
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
    }?.let(AudioDevices::micInfoOf)
}
