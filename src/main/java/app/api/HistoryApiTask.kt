/*
 * These are per-request function objects for the history, speech and library endpoints. Each sends
 * its request through FolApi.openConnection with the token passed to invoke, then maps the HTTP
 * status to a small result type. Any exception maps to that type's Failed value, or to null for
 * the history page. The tasks that write a JSON body build it by string concatenation, with each
 * value passed through FolApi.jsonString. They write the body before asking for the response code.
 */
package app.api

import java.net.URLEncoder

/** GET /history, one page of up to 40 entries, optionally older than [before]; null on failure. */
internal class HistoryGetTask(
    private val versionName: String,
    private val before: String?,
) : (String) -> List<*>? {
    override fun invoke(token: String): List<*>? {
        return runCatching {
            val path = buildString {
                append("/history?limit=40")
                // A null or empty cursor leaves out the parameter and asks for the newest page.
                // The cursor is URL-encoded so that characters such as a space or & cannot break
                // the query; a space becomes "+".
                if (!before.isNullOrEmpty()) { append("&before="); append(URLEncoder.encode(before, "UTF-8")) }
            }
            val c = FolApi.openConnection(path, "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 20_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            if (code == 200) ResponseParser.parseHistory(raw) else null
        }.getOrNull()
    }
}

/** DELETE /history/<id>. */
internal class HistoryDeleteTask(
    private val historyId: String,
    private val versionName: String,
) : (String) -> HistoryResult {
    override fun invoke(token: String): HistoryResult {
        return runCatching {
            val c = FolApi.openConnection("/history/" + historyId, "DELETE", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            // The body is read and thrown away; only the status decides the result.
            c.readBody()
            c.disconnect()
            // Codes outside 2xx other than 401, such as 404, give Failed.
            when {
                code in 200..299 -> HistoryResult.Ok
                code == 401 -> HistoryResult.Unauthorized
                else -> HistoryResult.Failed
            }
        }.getOrDefault(HistoryResult.Failed)
    }
}

/** POST /speak; on 200 the response body holds the audio bytes. */
internal class SpeakTask(
    private val versionName: String,
    private val text: String,
) : (String) -> SpeechResult {
    override fun invoke(token: String): SpeechResult {
        return runCatching {
            val c = FolApi.openConnection("/speak", "POST", token, versionName)
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.connectTimeout = 15_000
            c.readTimeout = 30_000
            // The JSON body has the form {"text":<jsonString(text)>} in UTF-8. It is written
            // before the response code is requested.
            c.outputStream.use { it.write(("{\"text\":" + FolApi.jsonString(text) + "}").toByteArray(Charsets.UTF_8)) }
            val code = c.recordResponseCode()
            val result: SpeechResult = when (code) {
                // On success the raw stream is read as bytes, because the body is binary audio.
                // Every other branch reads the body through readBody and throws it away.
                200 -> Audio(c.inputStream.use { it.readBytes() })
                402 -> { c.readBody(); SpeechResult.PaymentRequired }
                403 -> { c.readBody(); SpeechResult.Forbidden }
                else -> {
                    c.readBody()
                    // 401 is told apart from other failures only inside this fallback branch.
                    if (code == 401) SpeechResult.Unauthorized else SpeechResult.Failed
                }
            }
            // Disconnect happens only after the result is captured, so the audio bytes are already
            // in memory.
            c.disconnect()
            result
        }.getOrDefault(SpeechResult.Failed)
    }
}

/** PUT /library with a single word and no shortcuts. */
internal class LibraryAddWordTask(
    private val versionName: String,
    private val word: String,
) : (String) -> LibraryResult {
    override fun invoke(token: String): LibraryResult {
        return runCatching {
            // The payload is one word object and an empty shortcuts array. The word is passed
            // through FolApi.jsonString, so quotes in it are handled by that helper.
            val body = "{\"words\":[{\"word\":" + FolApi.jsonString(word) + "}],\"shortcuts\":[]}"
            val c = FolApi.openConnection("/library", "PUT", token, versionName)
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.connectTimeout = 15_000
            c.readTimeout = 20_000
            c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = c.recordResponseCode()
            c.readBody()
            c.disconnect()
            when {
                code in 200..299 -> LibraryResult.Ok
                code == 401 -> LibraryResult.Unauthorized
                else -> LibraryResult.Failed
            }
        }.getOrDefault(LibraryResult.Failed)
    }
}

/** DELETE /library/item for one word. */
internal class LibraryDeleteWordTask(
    private val word: String,
    private val versionName: String,
) : (String) -> LibraryResult {
    override fun invoke(token: String): LibraryResult {
        return runCatching {
            val c = FolApi.openConnection(
                "/library/item?kind=word&key=" + URLEncoder.encode(word, "UTF-8"),
                "DELETE",
                token,
                versionName,
            )
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            c.readBody()
            c.disconnect()
            when {
                code in 200..299 -> LibraryResult.Ok
                code == 401 -> LibraryResult.Unauthorized
                else -> LibraryResult.Failed
            }
        }.getOrDefault(LibraryResult.Failed)
    }
}
