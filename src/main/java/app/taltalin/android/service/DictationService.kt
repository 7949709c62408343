/*
 * Runs one dictation as an Android foreground service: an intent action starts, finishes or
 * cancels it, the recorder's PCM goes into a RecordingWriter file, and each frame can also feed a
 * DictationSession that streams over a WebSocket. start sets up the session, metadata and writer,
 * starts the microphone, then spawns a thread to open the stream and posts a repeating duration
 * check on the main looper. finish stops the recorder, closes the writer and hands the recording
 * id and any live session to a DeliveryTask thread, whose callbacks update the notification,
 * report to the static listener and stop the service. Stream state shared between the recorder and
 * the open thread is changed under session.lock.
 */
package app.taltalin.android.service

import okhttp3.Request
import app.audio.AudioRecorder
import app.audio.MicrophoneException
import app.stats.RecordingStore
import app.stats.RecordingWriter
import app.stats.SessionStore
import app.stats.Language
import app.stats.VoiceChoice
import app.api.Failed
import app.api.DictationSession
import app.api.FolApi
import app.overlay.SwitchRunnable
import app.overlay.DeliveryTask
import app.overlay.DictationCallback
import app.api.DeliveryResult
import app.taltalin.android.R
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.extras.loadVoiceSample
import java.util.Base64
import java.util.Calendar
import java.util.Properties
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A microphone foreground service that owns one recording from Start to Stop/Cancel.
 */
class DictationService : Service() {

    /**
     * listener and active are static and volatile, so each service instance and every thread,
     * including the upload's callbacks, sees the latest write.
     */
    companion object {
        /** Receives the dictation results. */
        @JvmField @Volatile var listener: DictationCallback? = null

        /** True while a recording is in progress. */
        @JvmField @Volatile var active: Boolean = false

        /**
         * Dispatched in onStartCommand; any other action, or a null intent, only stops the
         * service.
         */
        const val ACTION_START = "app.taltalin.android.START"
        const val ACTION_STOP = "app.taltalin.android.STOP"
        const val ACTION_CANCEL = "app.taltalin.android.CANCEL"

        /** Name of the app being dictated into. */
        const val EXTRA_APP_NAME = "appName"

        /** Hard stop for a runaway recording. */
        const val MAX_RECORDING_MS = 15L * 60 * 1000
        /**
         * When onDestroy runs mid-recording, captures of this many milliseconds or less are
         * deleted rather than kept.
         */
        private const val HALF_A_SECOND = 500L
        private const val CHANNEL = "dictation"
        /**
         * The listening and sending notifications share this id, so each showNotification replaces
         * the text shown before.
         */
        private const val NOTIFICATION_ID = 1

        /**
         * The stream-open thread's body (SwitchRunnable kind 0): opens [stream]'s socket with the
         * stored access token and sends the hello, unless the stream failed first.
         */
        @JvmStatic
        fun openStream(stream: DictationSession, service: DictationService) {
            // The token is read outside the lock; a null or empty token fails the stream with "no
            // session", unless it already failed.
            val token = SessionStore(service).decrypt("access")
            synchronized(stream.lock) {
                // A stream already cancelled or failed is not opened at all.
                if (stream.failure != null) return
                if (token.isNullOrEmpty()) {
                    stream.finish("no session")
                    return
                }
            }
            val url = stream.baseUrl
                .replace("https://", "wss://")
                .replace("http://", "ws://") + "/transcribe/stream"
            val request = Request.Builder()
                .url(url)
                .header("X-Fol-Client", stream.clientHeader)
                .build()
            // The socket is created outside the lock, so a failure recorded meanwhile is
            // re-checked below and the new socket cancelled instead of stored.
            val socket = stream.client.newWebSocket(request, stream.socketListener)
            synchronized(stream.lock) {
                if (stream.failure != null) {
                    socket.cancel()
                    return
                }
                stream.socket = socket
            }
            val hello = buildJsonObject {
                put("type", "hello")
                put("token", token)
                put("fields", buildJsonObject {
                    // distinctBy keeps the first value of a repeated field name; with a voice
                    // sample, follow is also set to "true".
                    stream.fields.distinctBy { it.first }.forEach { (name, value) -> put(name, value) }
                    if (stream.voice != null) put("follow", "true")
                })
                // The sample travels as standard Base64 in the hello; without one the voice key is
                // absent.
                stream.voice?.let { put("voice", Base64.getEncoder().encodeToString(it)) }
            }.toString()
            socket.send(hello)
        }

        /** The delivery's "done" callback (SwitchAction0 kind 0): leaves the foreground unless a new recording started. */
        @JvmStatic
        fun finishFromCallback(service: DictationService): Any {
            if (!active) service.stopForegroundAndSelf()
            return Unit
        }

        /** The upload's progress callback (SwitchFunction2 kind 0): the notification counts the pieces sent. */
        @JvmStatic
        fun progressFromCallback(service: DictationService, sent: Int, total: Int): Any {
            service.showNotification("Sending your dictation \u2014 $sent of $total")
            return Unit
        }

        /** The recorder's PCM sink (SwitchFunction2 kind 1): keeps what was heard in the open recording. */
        @JvmStatic
        fun audioFromCallback(writer: RecordingWriter, pcm: ByteArray, count: Int): Any {
            // Writes only while the writer is open; an exception from the write is swallowed so
            // the recorder keeps delivering.
            if (writer.open && count > 0) runCatching { writer.stream.write(pcm, 0, count) }
            return Unit
        }

        /**
         * The recorder's frame sink (ResultHandler kind 0): [sent] counts the bytes heard so far;
         * past the cap the stream is cancelled, before the server is ready audio waits in pending.
         */
        @JvmStatic
        fun streamChunk(sent: Any?, session: DictationSession, frame: ByteArray): Any {
            // The counter is created once per recording in start and captured by the frame sink,
            // so it totals every frame of that recording.
            val count = sent as kotlin.jvm.internal.Ref.IntRef
            count.element += frame.size
            // The count is checked before taking the lock and only grows, so once past 5,440,000
            // bytes every later frame calls cancel again.
            if (count.element > 5_440_000) {
                session.cancel() // too long to stream
            } else {
                // Frames arrive off the main thread, and the stream-open thread checks failure
                // under the same lock, so all stream state changes hold session.lock.
                synchronized(session.lock) {
                    // Empty frames, and frames after failure or close, are dropped without adding
                    // to bytesSent.
                    if (session.failure == null && !session.closed && frame.isNotEmpty()) {
                        session.bytesSent += frame.size
                        // Until ready, audio piles up in heldAudio; past 640,000 bytes the
                        // stream fails rather than buffer without limit.
                        if (!session.ready) {
                            // Hold the audio until the server is ready.
                            session.heldAudio.write(frame)
                            if (session.heldAudio.size() > 640_000) session.finish("the server never said ready")
                        } else {
                            session.outgoingAudio.write(frame)
                            // Audio after ready is batched: flushAudio runs once 3,200 bytes are
                            // queued, e.g. with 1,280-byte frames the third frame (3,840 bytes)
                            // triggers it.
                            if (session.outgoingAudio.size() >= 3200) session.flushAudio()
                        }
                    }
                }
            }
            return Unit
        }
    }

    private var appName: String? = null
    /**
     * The repeating main-thread check posted by start, kept so stopDurationCheck can remove it.
     */
    private var durationCheck: Runnable? = null
    /**
     * Wall-clock start, set once the microphone is running; finish derives the elapsed time from
     * it.
     */
    private var startedAt = 0L
    /**
     * Non-null only when streaming is enabled for the current recording; cleared before the
     * delivery task takes it.
     */
    private var session: DictationSession? = null
    private var writer: RecordingWriter? = null
    private val recorder = AudioRecorder()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Actions run on the main thread; START_NOT_STICKY means the system does not recreate the
     * service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> start(intent.getStringExtra(EXTRA_APP_NAME))
            ACTION_STOP -> finish(intent.getStringExtra(EXTRA_APP_NAME))
            ACTION_CANCEL -> cancel()
            else -> stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * The foreground notification comes first, then any earlier session is cancelled and the frame
     * sink cleared so a leftover stream never receives this recording's frames.
     */
    private fun start(callerApp: String?) {
        active = true
        appName = callerApp
        startForegroundWithNotification()

        // Optional fast path: stream the audio to the server while recording.
        session?.cancel()
        session = null
        recorder.frameSink = null
        val prefs = applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        // Streaming needs both preferences set; each defaults to true when missing.
        if (prefs.getBoolean("streamDictation", true)
            && prefs.getBoolean("fastPath", true)
        ) {
            // The version name falls back to "0", so the client header reads e.g. android/0.
            val version = packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
            val comment = "android/$version"
            // Only VoiceChoice.Verbatim sends "verbatim"; any other or missing choice sends
            // "clean", and the hour of day is read at start time.
            val fields = FolApi.formFields(
                Language.fromCode(prefs.getString("language", null)).code,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                if (VoiceChoice.fromId(prefs.getString("voice", null)) == VoiceChoice.Verbatim)
                    "verbatim" else "clean",
                prefs.getBoolean("digits", false),
                prefs.getBoolean("lists", true),
                prefs.getBoolean("spokenEmoji", true),
                prefs.getBoolean("spokenCommands", true),
                prefs.getBoolean("maskSwearing", false),
                callerApp,
                prefs.getBoolean("sentenceLines", false),
            )
            // The account's voice sample, sent along with the stream's hello.
            val voiceSample = loadVoiceSample(this)
            val newSession = DictationSession(comment, fields, voiceSample)
            session = newSession
            // A fresh counter per recording, so the byte cap in streamChunk starts from zero each
            // time.
            val sent = kotlin.jvm.internal.Ref.IntRef()
            recorder.frameSink = { frame -> streamChunk(sent, newSession, frame) }
        }

        val store = RecordingStore(this)
        // Scope the recording to the signed-in account.
        val account = applicationContext.getSharedPreferences("fol.session", Context.MODE_PRIVATE)
            .getString("email", null)
        // The id is the current millis, a dash and the first 8 characters of a random UUID, so ids
        // sort by start time.
        val id = "${System.currentTimeMillis()}-${UUID.randomUUID().toString().take(8)}"
        // Metadata begins with piecesDone 0; account is left out when no email is stored.
        store.writeMeta(
            id,
            Properties().apply {
                if (account != null) setProperty("account", account)
                callerApp?.let { setProperty("app", it) }
                setProperty("startedAt", System.currentTimeMillis().toString())
                setProperty("piecesDone", "0")
            },
        )
        // Create the pcm file up front.
        store.pcmFile(id).createNewFile()
        // Marks the id as in progress; the set is locked on itself while it changes.
        synchronized(RecordingStore.activeIds) {
            RecordingStore.activeIds.add(id)
        }
        // The writer is stored in the field before the PCM sink that writes into it is installed.
        val opened = RecordingWriter(store, id).also {
            writer = it
            // Store the PCM as it arrives.
            recorder.pcmSink = { pcm, count ->
                if (it.open && count > 0) runCatching { it.stream.write(pcm, 0, count) }
            }
        }

        try {
            recorder.start(this)
        } catch (_: MicrophoneException) {
            active = false
            session?.cancel()
            session = null
            recorder.frameSink = null
            recorder.pcmSink = null
            opened.close()
            store.delete(opened.id)
            writer = null
            listener?.onDictationResult(
                Failed("Fol could not open the microphone.", false),
            )
            stopSelf()
            return
        }
        // Open the stream now that the microphone is running.
        session?.let { stream ->
            Thread(SwitchRunnable(stream, 0, this), "fol-stream-open").start()
        }
        // startedAt is set only after the microphone starts, so the cap measures recording time.
        startedAt = System.currentTimeMillis()
        durationCheck = object : Runnable {
            override fun run() {
                // Polls every 120 ms; after 900,000 ms it calls finish with the stored app name,
                // and finish removes this runnable.
                if (System.currentTimeMillis() - startedAt >= MAX_RECORDING_MS) {
                    finish(appName)
                } else {
                    main.postDelayed(this, 120)
                }
            }
        }.also { main.post(it) }
    }

    /**
     * Also reached from the duration check; with no writer, because the recording already ended or
     * never began, it reports a failure and stops.
     */
    fun finish(callerApp: String?) {
        stopDurationCheck()
        // Wall-clock elapsed, truncated to Int, which easily holds the 900,000 ms cap.
        val elapsed = (System.currentTimeMillis() - startedAt).toInt()
        // The session is taken before the field is cleared so the delivery task can finish with
        // it.
        val activeSession = session
        session = null

        recorder.stop()
        recorder.frameSink = null
        recorder.pcmSink = null
        // active is cleared before the upload starts, so the upload's done callback stops the
        // service only if no new recording began meanwhile.
        active = false

        val opened = writer
        writer = null
        if (opened == null) {
            listener?.onDictationResult(Failed("Fol was not recording.", false))
            stopForegroundAndSelf()
            return
        }

        // The file is closed before its id is handed to the delivery thread.
        opened.close()

        showNotification("Sending your dictation")
        // DeliveryTask gets the id, the possibly null session and the elapsed ms; its three
        // lambdas stop the service, show progress and pass the result to the listener.
        Thread(
            DeliveryTask(
                applicationContext,
                opened.id,
                activeSession,
                elapsed,
                Handler(Looper.getMainLooper()),
                { if (!active) stopForegroundAndSelf() },
                { sent, total -> showNotification("Sending your dictation \u2014 $sent of $total") },
                { result -> listener?.onDictationResult(result as DeliveryResult) },
            ),
            "fol-upload",
        ).start()
    }

    /**
     * Discards the recording: unlike finish, the recorder is released and the file deleted, and no
     * result reaches the listener.
     */
    private fun cancel() {
        stopDurationCheck()
        session?.cancel()
        session = null
        recorder.frameSink = null
        recorder.release()
        recorder.pcmSink = null
        writer?.let {
            it.close()
            RecordingStore(this).delete(it.id)
        }
        writer = null
        active = false
        stopForegroundAndSelf()
    }

    override fun onDestroy() {
        stopDurationCheck()
        session?.cancel()
        session = null
        recorder.frameSink = null
        // If Android stops us mid-recording, anything longer than half a second is handed back
        // as a recoverable failure; a shorter capture is deleted.
        if (active) {
            // The duration comes from the recorder and is read before stop.
            val elapsed = recorder.durationMs
            recorder.stop()
            recorder.pcmSink = null
            val opened = writer
            writer = null
            opened?.close()

            // E.g. a 400 ms capture is deleted and reported with retry false, while a 2,000 ms
            // capture keeps its file, reports retry true and asks RecordingRecovery to announce
            // unsent dictations.
            if (opened != null && elapsed > HALF_A_SECOND) {
                listener?.onDictationResult(
                    Failed("Android stopped the recording.", retry = true),
                )
                RecordingRecovery.notifyUnsentDictations(this)
            } else {
                opened?.let { RecordingStore(this).delete(it.id) }
                listener?.onDictationResult(Failed("Android stopped the recording.", false))
            }
        } else {
            // Not recording, so only the recorder's resources are released.
            recorder.release()
        }
        active = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun showNotification(text: String) {
        // Without a NotificationManager the update is skipped.
        val notifications = getSystemService(NotificationManager::class.java) ?: return
        val notification = Notification.Builder(this, CHANNEL)
            .setContentTitle(text)
            .setSmallIcon(R.drawable.tile)
            .setOngoing(true)
            .build()
        // A failing notification must not break the upload already underway.
        runCatching { notifications.notify(NOTIFICATION_ID, notification) }
    }

    /**
     * The channel is created on every start; from Android Q on, the microphone foreground type is
     * passed with the notification.
     */
    private fun startForegroundWithNotification() {
        val notifications = getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            CHANNEL,
            "Dictation",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "Shown while Fol has the microphone open."
            setShowBadge(false)
        }
        notifications?.createNotificationChannel(channel)

        val notification = Notification.Builder(this, CHANNEL)
            .setContentTitle("Fol is listening")
            .setSmallIcon(R.drawable.tile)
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun stopForegroundAndSelf() {
        // Leaves the foreground and removes the notification, then stops the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * A second call finds null and does nothing.
     */
    private fun stopDurationCheck() {
        durationCheck?.let { main.removeCallbacks(it) }
        durationCheck = null
    }
}
