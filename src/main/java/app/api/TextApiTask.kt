/*
 * One task class covers two text endpoints, chosen by mode. Both build a JSON body, POST it, and
 * return parseText of the body only on status 200. Any other status or any exception gives null.
 */
package app.api

/**
 * Mode 0: POST /translate of [text] into [target].
 * Any other mode: POST /ask with [text] as the question and [target], if not empty, as the selected text.
 * Null on failure.
 */
internal class TextApiTask(
    private val mode: Int,
    private val versionName: String,
    private val text: String,
    private val target: String,
) : (String) -> String? {
    override fun invoke(token: String): String? {
        // Only 0 selects translate. Every other value, negative ones included, goes to /ask.
        return when (mode) {
            0 -> runCatching {
                // Target is always sent, even when it is empty.
                val body = "{\"text\":" + FolApi.jsonString(text) + ",\"target\":" + FolApi.jsonString(target) + "}"
                val c = FolApi.openConnection("/translate", "POST", token, versionName)
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.connectTimeout = 15_000
                c.readTimeout = 30_000
                c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val code = c.recordResponseCode()
                val raw = c.readBody()
                c.disconnect()
                if (code == 200) ResponseParser.parseText(raw) else null
            }.getOrNull()
            else -> runCatching {
                val body = buildString {
                    append("{\"question\":"); append(FolApi.jsonString(text))
                    // An empty target leaves out the "selected" key, so the question is asked with
                    // no selection.
                    if (target.isNotEmpty()) { append(",\"selected\":"); append(FolApi.jsonString(target)) }
                    append("}")
                }
                val c = FolApi.openConnection("/ask", "POST", token, versionName)
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.connectTimeout = 15_000
                c.readTimeout = 30_000
                c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val code = c.recordResponseCode()
                val raw = c.readBody()
                c.disconnect()
                if (code == 200) ResponseParser.parseText(raw) else null
            }.getOrNull()
        }
    }
}
