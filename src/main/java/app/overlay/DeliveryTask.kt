/*
 * Runs one dictation delivery: it transcribes a stored recording, records the outcome and reports
 * it through callbacks posted to callbackExecutor. A non-empty transcript is prepended to the
 * local history file. The recording is then kept or deleted depending on whether pieces remain
 * unsent. With account sync enabled, the line is also saved to the account. Every path posts
 * onResult before onDone, then calls notifyUnsentDictations.
 */
package app.overlay

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import app.api.DeliveryResult
import app.api.DictationSession
import app.api.FolApi
import app.api.HistoryLine
import app.api.HistorySaveResult
import app.stats.AppCounters
import app.stats.RecordingStore
import app.stats.SessionStore
import app.history.LocalHistory
import app.taltalin.android.service.RecordingRecovery
import app.api.Failed
import app.api.Text
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class DeliveryTask(
    val context: Context,
    val recordingId: String,
    val session: DictationSession?,
    val speechMs: Int,
    val callbackExecutor: Handler,
    val onDone: () -> Any?,
    val onProgress: (Any?, Any?) -> Any?,
    val onResult: (Any?) -> Any?
) : Runnable {

    override fun run() {
        val store = RecordingStore(context)
        // Any throw cancels session and becomes a Failed result with retry = true.
        val outcome: DeliveryResult = try {
            TranscriptionUploader.transcribe(
                context,
                store,
                recordingId,
                session,
                speechMs,
                { sent, total -> callbackExecutor.post(PairInvoker(onProgress, sent as Int, total as Int)) }
            )
        } catch (exception: Throwable) {
            // Only the exception's class name is logged, never its message.
            Log.w("FolDelivery", "delivery failed: ${exception::class.java.simpleName}")
            session?.cancel()
            Failed("Fol could not send that.", retry = true)
        }

        val sessionStore = SessionStore(context)
        val preferences: SharedPreferences = context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        if (outcome is Text) {
            val fastPath = outcome.result.fastPath
            // A null fastPath leaves the stored preference unchanged.
            if (fastPath != null) {
                preferences.edit().putBoolean("fastPath", fastPath).apply()
            }
        }
        val finalOutcome: DeliveryResult

        // Looked up before any deletion below, so the app name and piece count are still
        // available.
        val savedRecording = store.find(recordingId)
        if (outcome is Text && outcome.result.text.isNotEmpty()) {
            val localHistory = LocalHistory(context, sessionStore.getEmail())
            finalOutcome = outcome
            val finalText = outcome.result.text
            val historyFile = localHistory.file
            val lineId = UUID.randomUUID().toString()
            // UTC timestamp with milliseconds and a literal Z suffix.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            val record = JsonObject(
                mapOf(
                    "id" to JsonPrimitive(lineId),
                    "text" to JsonPrimitive(finalText),
                    "appName" to JsonPrimitive(savedRecording?.appName ?: ""),
                    "createdAt" to JsonPrimitive(format.format(Date()))
                )
            )
            // A missing, unreadable or non-array history file counts as empty, so the file is
            // rewritten with the new entry alone.
            val existing = runCatching {
                if (historyFile.exists()) {
                    localHistory.json.parseToJsonElement(historyFile.readText()).jsonArray.toList()
                } else {
                    emptyList()
                }
            }.getOrDefault(emptyList())
            // Newest entry first, keeping at most 500
            val history = (listOf(record) + existing).take(500)
            // A failed write is ignored and does not stop the store update or the callbacks.
            runCatching { historyFile.writeText(JsonArray(history).toString()) }
            // When pieces remain unsent, the recording is kept with its done-piece count (0 if it
            // was not found) and an empty string instead of being deleted.
            if (outcome.unsent) {
                store.updateProgress(recordingId, savedRecording?.piecesDone ?: 0, "")
            } else {
                store.delete(recordingId)
            }
            AppCounters.dictationCounter = AppCounters.dictationCounter + 1
            // onResult is posted before onDone on the same handler. The int argument is 0 here
            // and 1 on failure.
            callbackExecutor.post(InvokeRunnable(onResult, finalOutcome, 0))
            callbackExecutor.post(ActionRunnable(onDone, 0))
            // The account save runs after both callbacks are already posted, on the thread running
            // run.
            if (preferences.getBoolean("syncWithAccount", false)) {
                val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
                val sentText = outcome.result.text
                val appName = savedRecording?.appName
                var linkedEntry: HistoryLine? = null
                // The createdAt that is sent is read back from the history just written; if the
                // line is not found, an empty string is sent.
                for (candidate in localHistory.load()) {
                    if (candidate.id == lineId) {
                        linkedEntry = candidate
                        break
                    }
                }
                val timestampToSend = linkedEntry?.createdAt ?: ""
                // If the account keeps history local, sync is switched off and the refusal is
                // remembered, so later deliveries skip this step.
                if (FolApi.saveHistoryLine(sessionStore, appVersion, lineId, sentText, appName, timestampToSend, null) == HistorySaveResult.AccountKeepsHistoryLocal) {
                    preferences.edit().putBoolean("syncWithAccount", false).apply()
                    preferences.edit().putBoolean("syncRefusedByAccount", true).apply()
                }
            }
            RecordingRecovery.notifyUnsentDictations(context)
        } else {
            // Reached for a failure, any other non-Text outcome, or a Text with empty text; only
            // the empty transcript's recording is deleted.
            if (outcome is Text) {
                store.delete(recordingId)
            }
            var resultOutcome: DeliveryResult = outcome
            // A failure whose recording is still stored is reported as retryable, keeping its
            // message.
            if (outcome is Failed && store.find(recordingId) != null) {
                resultOutcome = Failed(outcome.message, retry = true)
            }
            finalOutcome = resultOutcome
            callbackExecutor.post(InvokeRunnable(onResult, finalOutcome, 1))
            callbackExecutor.post(ActionRunnable(onDone, 1))
            RecordingRecovery.notifyUnsentDictations(context)
        }
    }
}
