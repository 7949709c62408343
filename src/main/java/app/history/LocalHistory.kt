package app.history

import android.content.Context
import app.api.HistoryLine
import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The lines dictated on this device, newest first, as a JSON array of {id, text, appName, createdAt}
 * in a file of the signed-in account's own (or of no account).
 */
class LocalHistory(context: Context, email: String?) {
    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    val file = File(
        context.applicationContext.filesDir,
        if (email.isNullOrBlank()) "history.json" else "history-" + sha256(email.lowercase()) + ".json",
    )

    /** The lines in the file, marked as this device's ("android"); a missing or unreadable file gives none. */
    fun load(): List<HistoryLine> = runCatching {
        if (!file.exists()) return emptyList()
        json.parseToJsonElement(file.readText()).jsonArray.mapNotNull { element ->
            val entry = runCatching { element.jsonObject }.getOrNull() ?: return@mapNotNull null
            fun field(name: String) = runCatching { entry[name]?.jsonPrimitive?.content }.getOrNull()
            HistoryLine(
                id = field("id") ?: return@mapNotNull null,
                text = field("text") ?: return@mapNotNull null,
                appName = field("appName")?.takeIf { it.isNotEmpty() },
                createdAt = field("createdAt") ?: "",
                platform = "android",
                kind = null,
                raw = null,
                answer = null,
            )
        }
    }.getOrDefault(emptyList())

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
