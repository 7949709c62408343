/*
 * Sends the app's requests to the Fol web service over HttpURLConnection and turns status codes
 * and bodies into results. The account, history, dictionary and speech calls all go through
 * retryOnExpiredAuth. It runs a task with the stored access token and reads the status that
 * recordResponseCode left in the thread-local lastResponseCode. On a 401 it refreshes the tokens
 * once under refreshLock and runs the task again. transcribe builds a multipart upload, guards it
 * with a deadline thread, and maps the reply through parseTranscribeResponse and limitError.
 * Because the status is kept per thread, a task must read its response on the same thread that
 * called retryOnExpiredAuth, or no 401 is seen.
 */
package app.api

import app.stats.LambdaDispatcher
import app.taltalin.android.BuildConfig
import app.stats.SessionStore
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import util.MultipartForm
import app.voice.SignInClient
import app.voice.DevicePollRequest
import app.voice.DeviceStartRequest
import app.voice.GoogleNativeAuthRequest

/**
 * Client for the Fol web service.
 *
 * Token refreshes run under [refreshLock]. A caller that finds the stored access token already
 * replaced by another thread uses that token instead of refreshing again.
 */
object FolApi {

  /**
   * A single shared result that transcribe returns both for a socket timeout and when its deadline
   * flag was set; it carries the same true flag that parseTranscribeResponse gives to gateway
   * errors.
   */
  @JvmField
  val TIMED_OUT = Failed("Fol took too long to answer.", true)

  /** Status code of the last response read on this thread. */
  val lastResponseCode = ThreadLocal<Int>()

  /**
   * Serializes token refreshes, so a second thread that got a 401 at the same time finds the first
   * thread's new access token instead of refreshing again.
   */
  val refreshLock = Any()

  /**
   * Builds the dictation settings that transcribe adds as form fields; booleans become "true" or
   * "false", mode is always "prose" and appName is left out when null, so the list has 10 or 11
   * entries.
   */
  fun formFields(
    language: String,
    localHour: Int,
    how: String,
    digits: Boolean,
    lists: Boolean,
    emoji: Boolean,
    spokenCommands: Boolean,
    maskSwearing: Boolean,
    appName: String?,
    sentenceLines: Boolean,
  ): List<Pair<String, String>> =
    buildList(10) {
      add("how" to how)
      add("digits" to digits.toString())
      add("sentenceLines" to sentenceLines.toString())
      add("lists" to lists.toString())
      add("emoji" to emoji.toString())
      add("spokenCommands" to spokenCommands.toString())
      add("maskSwearing" to maskSwearing.toString())
      add("language" to language)
      add("mode" to "prose")
      if (appName != null) {
        add("appName" to appName)
      }
      add("localHour" to localHour.toString())
    }

  /**
   * Passes before unchanged to HistoryGetTask; the result is cast, so anything other than a List
   * or null would throw ClassCastException.
   */
  @JvmStatic
  fun fetchHistoryPage(
    session: SessionStore,
    versionName: String,
    before: String? = null,
  ): List<*>? =
    retryOnExpiredAuth(
      session,
      versionName,
      LambdaDispatcher(19),
      HistoryGetTask(versionName, before),
    ) as List<*>?

  // The view model's calls. They send this build's version in the client header.

  @Suppress("UNCHECKED_CAST")
  fun fetchHistory(session: SessionStore, before: String?): List<HistoryLine>? =
    fetchHistoryPage(session, BuildConfig.VERSION_NAME, before) as List<HistoryLine>?

  fun fetchProfile(session: SessionStore): UserProfile? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(10), AccountProfileTask(BuildConfig.VERSION_NAME)) as UserProfile?

  fun fetchUsage(session: SessionStore): UsageStats? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(10), AccountUsageSummaryTask(BuildConfig.VERSION_NAME)) as UsageStats?

  fun fetchSettings(session: SessionStore): AccountSettings? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(12), AccountSettingsTask(BuildConfig.VERSION_NAME)) as AccountSettings?

  @Suppress("UNCHECKED_CAST")
  fun fetchDictionary(session: SessionStore): List<String>? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(12), AccountWordsTask(BuildConfig.VERSION_NAME)) as List<String>?

  fun addDictionaryWord(session: SessionStore, word: String): Boolean =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(16), LibraryAddWordTask(BuildConfig.VERSION_NAME, word)) == LibraryResult.Ok

  /**
   * The task takes the word before the version, the reverse of LibraryAddWordTask; only a result
   * equal to LibraryResult.Ok gives true, so any other result, null included, gives false.
   */
  fun removeDictionaryWord(session: SessionStore, word: String): Boolean =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(17), LibraryDeleteWordTask(word, BuildConfig.VERSION_NAME)) == LibraryResult.Ok

  /** DELETE /history/<id>: true once the account no longer has the line. */
  fun deleteHistoryLine(session: SessionStore, id: String): Boolean =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(4), HistoryDeleteTask(id, BuildConfig.VERSION_NAME)) == HistoryResult.Ok

  /** The web page where the account and its plan are managed (POST /billing/handoff). */
  fun accountPageUrl(session: SessionStore): String? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(14), AccountPortalHandoffTask(BuildConfig.VERSION_NAME)) as String?

  /** POST /polish: [line]'s text written again with the dictation settings in [options]. */
  fun reformat(session: SessionStore, line: HistoryLine, options: List<Pair<String, String>>): String? =
    retryOnExpiredAuth(session, BuildConfig.VERSION_NAME, LambdaDispatcher(14), ApiCall(BuildConfig.VERSION_NAME, line.text, options, 0)) as String?

  /** Sends the line [id] again with its new [text] (POST /history replaces a line by its id). */
  fun updateHistoryText(session: SessionStore, id: String, text: String): HistorySaveResult? =
    saveHistoryLine(session, BuildConfig.VERSION_NAME, id, text, null, "", null)

  /**
   * 401 means signed out; 502 to 504 give a Failed with true; other non-200 codes use the server's
   * detail and may become OutOfWords; a 200 must carry a readable transcription.
   */
  fun parseTranscribeResponse(code: Int, body: String): DeliveryResult {
    if (code == 401) {
      return SignedOut
    }
    var message = "Fol could not transcribe that."
    // Gateway codes keep the generic message unless the error code is one of the three named ones;
    // e.g. 503 with an unparseable body gives the restarting text, while 503 with an unknown code
    // keeps "could not transcribe".
    if (code in 502..504) {
      val errorCode = ResponseParser.parseError(body)?.first
      if (errorCode == null) {
        message = "Fol's server is restarting. Try again in a moment."
      } else if (errorCode == "service_paused") {
        message = "Fol is paused until midnight UTC."
      } else if (errorCode == "quota_unavailable") {
        message = "Fol could not check your words."
      }
      return Failed(message, true)
    }
    if (code != 200) {
      val error = ResponseParser.parseError(body)
      val errorCode = error?.first
      val detail = error?.second
      // The server's detail replaces the default only when non-empty, and that same text is what a
      // pro_limit_reached OutOfWords carries.
      if (!detail.isNullOrEmpty()) {
        message = detail
      }
      val limit = limitError(errorCode, message)
      if (limit != null) {
        return limit
      }
      // The flag is true only for server errors: e.g. 400 gives false and 500 gives true; 502 to
      // 504 never reach this line.
      return Failed(message, code >= 500)
    }
    // A 200 whose body has no readable transcription becomes a Failed with false, not Text.
    val transcription = ResponseParser.parseTranscription(body)
      ?: return Failed("Fol got an answer it could not read.", false)
    return Text(transcription)
  }

  /**
   * Every request carries the client version header; the bearer header is added only for a
   * non-empty token, so an empty token sends no Authorization at all. Timeouts are left to the
   * callers, as refreshTokens and transcribe set them.
   */
  fun openConnection(path: String, method: String, token: String?, versionName: String): HttpURLConnection {
    val connection = URL(serverAddress("https://service-api.example") + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("X-Fol-Client", "android/$versionName")
    if (!token.isNullOrEmpty()) {
      connection.setRequestProperty("Authorization", "Bearer $token")
    }
    connection.doInput = true
    return connection
  }

  /** POST /auth/google/native: the app's tokens for a Google ID token; null when Fol does not take it. */
  fun signInWithGoogle(idToken: String, deviceName: String, appVersion: String): AuthTokens? =
    GoogleNativeAuthRequest(idToken, SignInClient(deviceName, appVersion)).run()

  /** POST /auth/device/start: a device code and its verification page; null when Fol cannot be reached. */
  fun startDevice(deviceName: String, appVersion: String): DeviceStart? =
    DeviceStartRequest(SignInClient(deviceName, appVersion)).run()

  /** POST /auth/device/poll: one look at whether [deviceCode] was approved. */
  fun pollDevice(session: SessionStore, deviceCode: String): AuthOutcome =
    DevicePollRequest(DeviceStart(deviceCode, 0, ""), SignInClient("", BuildConfig.VERSION_NAME)).run()

  /**
   * Only the pro limit keeps the caller's message; the free and daily limits use fixed texts, and
   * any other code, null included, gives null so the caller falls back to Failed.
   */
  fun limitError(code: String?, message: String): OutOfWords? =
    when (code) {
      "pro_limit_reached" -> OutOfWords(message)
      "free_limit_reached" ->
        OutOfWords("You've used this week's free words. They come back when your week resets.")
      "daily_limit_reached" ->
        OutOfWords("Fol stopped for today at its daily limit. It is back at midnight UTC.")
      else -> null
    }

  /** Quotes [value] as a JSON string literal. */
  fun jsonString(value: String): String =
    "\"" + value.replace("\\", "\\\\")
      .replace("\"", "\\\"")
      .replace("\n", "\\n")
      .replace("\r", "\\r")
      .replace("\t", "\\t") + "\""

  /**
   * Reads the whole body as UTF-8, from the input stream for 2xx and from the error stream
   * otherwise; errorStream is null when there is no error body, which gives an empty string.
   */
  fun readBody(connection: HttpURLConnection): String {
    val responseCode = connection.responseCode
    val inputStream = if (responseCode in 200..299) {
      connection.inputStream
    } else {
      connection.errorStream
    }
    if (inputStream != null) {
      return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
    }
    return ""
  }

  /**
   * Returns parsed tokens only for a 200. A refused refresh leaves its status in lastResponseCode,
   * while an IOException clears it, and retryOnExpiredAuth uses that difference to tell a refusal,
   * which clears the session, from no answer, which keeps it.
   */
  fun refreshTokens(refreshToken: String, versionName: String): AuthTokens? {
    try {
      val connection = openConnection("/auth/refresh", "POST", null, versionName)
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/json")
      connection.connectTimeout = 15_000
      connection.readTimeout = 15_000
      connection.outputStream.use {
        // jsonString escapes the token, so quotes or backslashes in it cannot break the JSON body.
        it.write(("{\"refreshToken\":" + jsonString(refreshToken) + "}").toByteArray(Charsets.UTF_8))
      }
      val code = recordResponseCode(connection)
      val body = readBody(connection)
      connection.disconnect()
      if (code == 200) {
        return ResponseParser.parseAuthSession(body)
      }
    } catch (_: IOException) {
      // No answer: the status is cleared, so the caller keeps the session.
      lastResponseCode.remove()
    }
    return null
  }

  /**
   * Uses the shared 401 retry; a result that is neither null nor a SpeechResult would fail the
   * cast.
   */
  @JvmStatic
  fun sendText(session: SessionStore, versionName: String, text: String): SpeechResult? =
    retryOnExpiredAuth(
      session,
      versionName,
      LambdaDispatcher(11),
      SpeakTask(versionName, text),
    ) as SpeechResult?

  fun recordResponseCode(connection: HttpURLConnection): Int {
    // Reading the status sends the request if needed and can throw IOException, in which case
    // nothing is stored.
    val responseCode = connection.responseCode
    // Kept per thread so retryOnExpiredAuth, on the same thread, can tell whether this response
    // was a 401.
    lastResponseCode.set(responseCode)
    return responseCode
  }

  /**
   * id and createdAt go through !!, so both must be non-null before any request is made;
   * updateHistoryText passes an empty createdAt and a null kind and appName.
   */
  @JvmStatic
  fun saveHistoryLine(
    session: SessionStore,
    versionName: String,
    id: String?,
    text: String,
    appName: String?,
    createdAt: String?,
    kind: String?,
  ): HistorySaveResult? =
    retryOnExpiredAuth(
      session,
      versionName,
      LambdaDispatcher(7),
      HistorySaveTask(versionName, id!!, text, appName, kind, createdAt!!),
    ) as HistorySaveResult?

  fun transcribe(
    wav: ByteArray,
    token: String?,
    versionName: String,
    appName: String?,
    language: String,
    localHour: Int,
    how: String,
    digits: Boolean,
    lists: Boolean,
    emoji: Boolean,
    spokenCommands: Boolean,
    maskSwearing: Boolean,
    voice: ByteArray?,
    followTry: Boolean = false,
    sentenceLines: Boolean = false,
  ): DeliveryResult {
    // Audio length in seconds: 44-byte WAV header, 32000 bytes per second
    val seconds = (wav.size - 44) / 32000.0
    // The audio goes first as the file part, then the settings fields, then the follow fields and
    // voice sample, which are added only when a voice sample is given.
    val form = MultipartForm()
    form.addFile("file", "audio.wav", wav)
    for ((name, value) in formFields(
      language, localHour, how, digits, lists, emoji, spokenCommands, maskSwearing, appName, sentenceLines,
    )) {
      form.addField(name, value)
    }
    if (voice != null) {
      form.addField("follow", "true")
      // followTry is only ever sent together with follow and a voice sample.
      if (followTry) {
        form.addField("followTry", "true")
      }
      form.addFile("voice", "voice.wav", voice)
    }
    // The form body lacks the closing boundary, so it is appended here; building the whole payload
    // in memory gives the exact length needed for fixed-length streaming.
    val parts = form.body
    val stream = ByteArrayOutputStream(parts.size() + 64)
    stream.write(parts.toByteArray())
    stream.write(("--" + form.boundary + "--\r\n").toByteArray(Charsets.UTF_8))
    val payload = stream.toByteArray()
    // The read timeout grows with audio length and is clamped to 15 to 150 seconds: 10 s of audio
    // gives 1.6 * 10 + 10 = 26 s, 100 s gives 170 capped to 150, and 2 s gives 13.2 raised to 15.
    val readSeconds = Math.min(150.0, Math.max(15.0, 1.6 * seconds + 10))
    val millisPerSecond = 1000.0
    val connectionRef = Ref.ObjectRef<HttpURLConnection?>()
    val timedOut = AtomicBoolean(false)
    // Runs alongside the upload and is interrupted once the upload ends
    val deadline = ConnectionTimeout(
      ((seconds * 0.5 + 15 + readSeconds) * millisPerSecond).toLong(),
      timedOut,
      connectionRef,
    )
    // The overall deadline is half the audio seconds plus 15 plus the read timeout; e.g. 10 s of
    // audio gives (5 + 15 + 26) * 1000 = 46000 ms. As a daemon thread it does not keep the JVM
    // alive.
    val thread = Thread(deadline, "fol-upload-deadline")
    thread.isDaemon = true
    thread.start()
    try {
      val connection = openConnection("/transcribe", "POST", token, versionName)
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", form.contentType())
      connection.connectTimeout = 15_000
      connection.readTimeout = (readSeconds * millisPerSecond).toInt()
      // With a fixed length, HttpURLConnection streams the upload instead of buffering it, and
      // writing a size other than payload.size fails.
      connection.setFixedLengthStreamingMode(payload.size)
      // Set before the payload is written, so connectionRef already holds the connection for the
      // whole upload.
      connectionRef.element = connection
      connection.outputStream.use { it.write(payload) }
      val code = recordResponseCode(connection)
      val body = readBody(connection)
      connection.disconnect()
      return parseTranscribeResponse(code, body)
    } catch (_: SocketTimeoutException) {
      // A connect or read timeout on the socket maps straight to TIMED_OUT.
      return TIMED_OUT
    } catch (_: IOException) {
      // Any other I/O failure counts as a timeout only if timedOut was set by then; otherwise the
      // call is reported as Offline.
      return if (timedOut.get()) TIMED_OUT else Offline
    } finally {
      // Runs on every exit, including exceptions not caught above, so the deadline thread is
      // always interrupted.
      thread.interrupt()
    }
  }

  /**
   * Runs [fetch] with the stored access token. When [accepts] says the result may need a retry
   * and the server answered 401, a fresh access token is obtained once and [fetch] runs again;
   * if the refresh is refused the stored session is cleared, and the first result is returned.
   */
  @JvmStatic
  fun retryOnExpiredAuth(
    session: SessionStore,
    versionName: String,
    accepts: (Any?) -> Any?,
    fetch: (String) -> Any?,
  ): Any? {
    // Cleared first, so a status left by an earlier call on this thread cannot be taken for this
    // fetch's 401.
    lastResponseCode.remove()
    val usedAccess = session.decrypt("access")
    // A missing access token is sent as an empty string but remembered as null for the comparison
    // under the lock.
    val first = fetch(usedAccess ?: "")
    // Only an accepts result that is exactly true allows a retry; null, false or any other value
    // returns the first result as is.
    if (accepts(first) != true) return first
    val code = lastResponseCode.get()
    // Only a 401 recorded during this fetch starts a refresh; a missing status, because there was
    // no answer or nothing was recorded, returns the first result.
    if (code == null || code != 401) return first

    val token = synchronized(refreshLock) {
      when {
        // A stored token different from the one this fetch used means another thread refreshed
        // meanwhile, so that token is used without a new request; if that thread cleared the
        // session instead, this gives null.
        session.decrypt("access") != usedAccess -> session.decrypt("access")
        else -> {
          val refreshToken = session.decrypt("refresh")
          // With no refresh token stored, no request is made, so lastResponseCode still holds the
          // 401 and the session is cleared below.
          val refreshed = if (refreshToken != null) refreshTokens(refreshToken, versionName) else null
          if (refreshed != null) {
            // Saved before the lock is released, so threads waiting on refreshLock see the new
            // token in their comparison; the stored email is kept.
            session.saveTokens(
              refreshed.accessToken,
              refreshed.refreshToken,
              session.getEmail(),
            )
            refreshed.accessToken
          } else {
            null
          }
        }
      }
    }
    if (token == null) {
      // A refresh that got no answer keeps the session for the next try.
      if (lastResponseCode.get() == null) return first
      // Reached when the refresh was refused or no refresh token existed; commit, unlike apply,
      // writes before returning.
      session.prefs.edit().clear().commit()
      return first
    }
    // The second result is not checked again, so fetch runs at most twice and a second 401 is
    // returned as is.
    return fetch(token)
  }
}

/** The task classes read the status through [FolApi.recordResponseCode], so a 401 can be retried. */
fun HttpURLConnection.recordResponseCode(): Int = FolApi.recordResponseCode(this)

/**
 * Gives task classes the same body reading, which uses the error stream for non-2xx codes.
 */
fun HttpURLConnection.readBody(): String = FolApi.readBody(this)
