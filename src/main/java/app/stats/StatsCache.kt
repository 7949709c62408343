/*
 * Saves a user's profile, plus optional usage figures, as one JSON file per account in app-private
 * storage, and turns such JSON back into profile and usage values. save builds a root object
 * holding "me" and an optional "usage", using the two private converters, and writes it to the
 * path from cacheFile, which file() also returns. The companion parsers read objects of the same
 * field layout and fill in defaults for fields that are missing.
 */
package app.stats

import app.api.UsageStats
import app.api.UserProfile
import android.content.Context
import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.add

/**
 * Per-signed-in-user local cache of the figures Stats shows.
 *
 * Keyed by a hash of the signed-in user key, so each account gets its own
 * file. Files live in app-private storage. A null or blank key disables
 * caching.
 */
class StatsCache(context: Context, private val userKey: String?) {
    /**
     * The directory is created when the cache is constructed and the mkdirs result is ignored, so
     * a failure only shows up later as a write error that save swallows.
     */
    private val figuresDir = File(context.applicationContext.filesDir, "figures").apply { mkdirs() }

    /**
     * Optional fields are written only when non-null, so a missing value is an absent key rather
     * than a JSON null, and parseProfile reads an absent key back as null.
     */
    private fun userToJson(user: UserProfile): JsonObject = buildJsonObject {
        put("email", user.email)
        put("plan", user.plan)
        put("effectivePlan", user.effectivePlan)
        put("weeklyWords", user.weeklyWords)
        user.weeklyLimit?.let { put("weeklyLimit", it) }
        user.fairUseLimit?.let { put("fairUseLimit", it) }
        put("grantedWords", user.grantedWords)
        user.teamName?.let { put("teamName", it) }
        put("wordsDictated", user.wordsDictated)
        user.allowanceResetAt?.let { put("allowanceResetAt", it) }
        user.allowanceResetsAt?.let { put("allowanceResetsAt", it) }
        user.dailySafetyPercent?.let { put("dailySafetyPercent", it) }
    }
    /**
     * days and apps are written as JSON arrays in list order, and parseUsage skips any array
     * element it cannot read as an int or string.
     */
    private fun usageToJson(usage: UsageStats): JsonObject = buildJsonObject {
        put("words", usage.words)
        put("dictations", usage.dictations)
        usage.timeSavedMs?.let { put("timeSavedMs", it) }
        usage.wpm?.let { put("wpm", it) }
        put("days", buildJsonArray { usage.days.forEach { add(it) } })
        put("apps", buildJsonArray { usage.apps.forEach { add(it) } })
    }
    private fun cacheFile(): File {
        // `figures-` + hex SHA-256 of the lowercased user key + `.json`.
        val digest = MessageDigest.getInstance("SHA-256")
        // Lowercasing makes keys that differ only in case share one file. A null key hashes like
        // an empty one, but save never writes in that case.
        val bytes = digest.digest((userKey ?: "").lowercase().toByteArray(Charsets.UTF_8))
        // Each byte becomes two hex digits, so the name carries 64 of them; a byte of -1 formats
        // as "ff".
        val hex = bytes.joinToString("") { "%02x".format(it) }
        return File(figuresDir, "figures-" + hex + ".json")
    }

    fun save(user: UserProfile?, usage: UsageStats?) {
        val key = userKey
        // Both a usable key and a profile are required; usage alone is never saved.
        if (key.isNullOrBlank() || user == null) return
        // runCatching swallows any serialization or I/O exception, so save never throws and
        // callers get no signal that the write failed.
        runCatching {
            val obj = buildJsonObject {
                put("me", userToJson(user))
                usage?.let { put("usage", usageToJson(it)) }
            }
            // writeText replaces the whole file with the new JSON, encoded as UTF-8.
            cacheFile().writeText(obj.toString())
        }
    }

    /** The account this cache is for. */
    val key: String? get() = userKey

    /** The cache file (it may not exist yet). */
    fun file(): File = cacheFile()

    /**
     * These parsers need no instance or key, so they work on any JSON object of this layout.
     */
    companion object {
        fun parseProfile(obj: JsonObject): UserProfile? {
            // A missing or null email rejects the whole profile, while other missing fields fall
            // back to "free", 0 or null.
            val email = obj["email"]?.jsonPrimitive?.contentOrNull ?: return null
            return UserProfile(
                email = email,
                plan = obj["plan"]?.jsonPrimitive?.content ?: "free",
                effectivePlan = obj["effectivePlan"]?.jsonPrimitive?.content ?: "free",
                weeklyWords = obj["weeklyWords"]?.jsonPrimitive?.intOrNull ?: 0,
                weeklyLimit = obj["weeklyLimit"]?.jsonPrimitive?.intOrNull,
                fairUseLimit = obj["fairUseLimit"]?.jsonPrimitive?.intOrNull,
                grantedWords = obj["grantedWords"]?.jsonPrimitive?.intOrNull ?: 0,
                teamName = obj["teamName"]?.jsonPrimitive?.contentOrNull,
                wordsDictated = obj["wordsDictated"]?.jsonPrimitive?.intOrNull ?: 0,
                allowanceResetAt = obj["allowanceResetAt"]?.jsonPrimitive?.contentOrNull,
                allowanceResetsAt = obj["allowanceResetsAt"]?.jsonPrimitive?.contentOrNull,
                dailySafetyPercent = obj["dailySafetyPercent"]?.jsonPrimitive?.intOrNull,
            )
        }

        // This never returns null: an empty object gives zero counts, null optional fields and
        // empty lists.
        fun parseUsage(obj: JsonObject): UsageStats = UsageStats(
            words = obj["words"]?.jsonPrimitive?.intOrNull ?: 0,
            dictations = obj["dictations"]?.jsonPrimitive?.intOrNull ?: 0,
            timeSavedMs = obj["timeSavedMs"]?.jsonPrimitive?.longOrNull,
            wpm = obj["wpm"]?.jsonPrimitive?.intOrNull,
            days = obj["days"]?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull } ?: emptyList(),
            apps = obj["apps"]?.jsonArray?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList(),
        )
    }
}
