/*
 * The class sends one history entry as a one-element JSON items array and maps the status to a
 * save result. Any exception gives Failed.
 */
package app.api

/** POST /history with a single item; 403 means the account keeps its history on the device. */
internal class HistorySaveTask(
    private val versionName: String,
    private val id: String,
    private val text: String,
    private val appName: String?,
    private val kind: String?,
    private val createdAt: String,
) : (String) -> HistorySaveResult {
    override fun invoke(token: String): HistorySaveResult {
        return runCatching {
            // Mode is always "prose". appName and kind are left out of the object entirely when
            // they are null or empty, rather than sent as empty strings.
            val item = buildString {
                append("{\"id\":"); append(FolApi.jsonString(id))
                append(",\"text\":"); append(FolApi.jsonString(text))
                append(",\"mode\":\"prose\"")
                if (!appName.isNullOrEmpty()) { append(",\"appName\":"); append(FolApi.jsonString(appName)) }
                if (!kind.isNullOrEmpty()) { append(",\"kind\":"); append(FolApi.jsonString(kind)) }
                append(",\"createdAt\":"); append(FolApi.jsonString(createdAt))
                append("}")
            }
            val body = "{\"items\":[" + item + "]}"
            val c = FolApi.openConnection("/history", "POST", token, versionName)
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.connectTimeout = 15_000
            c.readTimeout = 20_000
            c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = c.recordResponseCode()
            c.readBody()
            c.disconnect()
            // Only 2xx and 403 are told apart. A 401 gives Failed here, unlike the other tasks.
            when {
                code in 200..299 -> HistorySaveResult.Ok
                code == 403 -> HistorySaveResult.AccountKeepsHistoryLocal
                else -> HistorySaveResult.Failed
            }
        }.getOrDefault(HistorySaveResult.Failed)
    }
}
