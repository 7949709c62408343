/*
 * Turns JSON response bodies into the app's result types, with one parse method per response. Each
 * method starts from parseObject, which gives null for input that is not a JSON object. Fields are
 * read through getString and parseInteger, so a missing field, a JSON null or a value of the wrong
 * shape becomes null instead of an exception. Required fields decide whether the whole result is
 * null, while optional ones fall back to null or a default. The object-first getString and
 * parseInteger overloads give the request classes the same lookups.
 */
package app.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ResponseParser {
    /**
     * isLenient lets the parser accept text that strict JSON would reject, such as unquoted
     * strings. ignoreUnknownKeys only matters when this instance decodes into classes, not for the
     * element trees parsed here.
     */
    val json: Json = Json { isLenient = true; ignoreUnknownKeys = true }

    fun parseTranscription(body: String): Transcript? {
        val root = parseObject(body) ?: return null
        // Without a text field there is no transcript at all; every other field is optional.
        val text = root.getString("text") ?: return null

        // heardOthers and fastPath use toBooleanStrictOrNull, so only the exact text "true" or
        // "false", from a JSON boolean or a string, gives a value; "yes" or "True" gives null.
        return Transcript(
            text = text.trim(),
            provider = root.getString("provider"),
            inferenceMs = root.parseInteger("inferenceMs"),
            totalMs = root.parseInteger("totalMs"),
            outcome = root.getString("outcome"),
            shaped = root.getString("shaped"),
            heardAll = root.getString("heardAll"),
            heardOthers = root.getString("heardOthers")?.toBooleanStrictOrNull(),
            heardMine = root.getString("heardMine"),
            fastPath = root.getString("fastPath")?.toBooleanStrictOrNull(),
        )
    }

    fun parseSettings(body: String): AccountSettings? {
        val root = runCatching { parseObject(body) }.getOrNull() ?: return null
        val raw = runCatching { root["settings"]?.jsonObject }.getOrNull() ?: return null

        // Only primitive values are kept, and nested objects and arrays are dropped. "true" and
        // "false" become Booleans and every other value stays as text, so 5 is stored as "5". The
        // LinkedHashMap keeps the server's key order.
        val map = raw.mapNotNull { (key, value) ->
            val text = runCatching { value.jsonPrimitive.content }.getOrNull() ?: return@mapNotNull null
            key to when (text) {
                "true" -> true
                "false" -> false
                else -> text
            }
        }.toMap(LinkedHashMap<String, Any?>())

        return AccountSettings(
            values = map,
            writtenBy = root.getString("writtenBy"),
            updatedAt = root.getString("updatedAt"),
        )
    }

    /**
     * Null both for malformed JSON and for valid JSON whose root is not an object, such as an
     * array.
     */
    fun parseObject(body: String): JsonObject? = runCatching {
        json.parseToJsonElement(body).jsonObject
    }.getOrNull()

    fun parseText(body: String): String? = parseObject(body)?.getString("text")

    fun parseStats(body: String): UsageStats? {
        val root = parseObject(body) ?: return null
        // Totals may be absent; parseInteger accepts the null object, and the counts then fall
        // back to 0.
        val totals = runCatching { root["totals"]?.jsonObject }.getOrNull()
        val days = runCatching {
            // Each day keeps its position: a missing or non-numeric words value counts as 0, so
            // [{"words":"12"},{}] gives [12, 0]. A single element that is not an object fails the
            // whole list, which then becomes empty.
            root["days"]?.jsonArray?.map { it.jsonObject["words"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0 }
        }.getOrNull() ?: listOf()
        val apps = runCatching {
            // Apps without a name are left out rather than counted as empty.
            root["apps"]?.jsonArray?.mapNotNull { it.jsonObject["name"]?.jsonPrimitive?.content }
        }.getOrNull() ?: listOf()

        return UsageStats(
            words = totals.parseInteger("words") ?: 0,
            dictations = totals.parseInteger("dictations") ?: 0,
            timeSavedMs = root.getString("timeSavedMs")?.toLongOrNull(),
            wpm = root.parseInteger("wpm"),
            days = days,
            apps = apps,
        )
    }

    fun parseAccount(body: String): UserProfile? {
        val root = parseObject(body) ?: return null
        val email = root.getString("email") ?: return null
        // The plan defaults to "free", and effectivePlan falls back to the plan and then to
        // "free".
        val plan = root.getString("plan") ?: "free"

        return UserProfile(
            email = email,
            plan = plan,
            effectivePlan = root.getString("effectivePlan") ?: root.getString("plan") ?: "free",
            weeklyWords = root.parseInteger("weeklyWords") ?: 0,
            weeklyLimit = root.parseInteger("weeklyLimit"),
            fairUseLimit = root.parseInteger("fairUseLimit"),
            grantedWords = root.parseInteger("grantedWords") ?: 0,
            teamName = runCatching { root["team"]?.jsonObject?.getString("name") }.getOrNull(),
            wordsDictated = root.parseInteger("wordsDictated") ?: 0,
            allowanceResetAt = root.getString("allowanceResetAt"),
            allowanceResetsAt = root.getString("allowanceResetsAt"),
            dailySafetyPercent = root.parseInteger("dailySafetyPercent"),
        )
    }

    fun parseHistory(body: String): ArrayList<HistoryLine>? {
        val items = runCatching { parseObject(body)?.get("items")?.jsonArray }.getOrNull() ?: return null

        // Elements that are not objects, and entries missing id or text, are skipped. An absent
        // items array gives null, while an empty one gives an empty list.
        return items.mapNotNull { runCatching { it.jsonObject }.getOrNull() }.mapNotNullTo(ArrayList()) { entry ->
            val id = entry.getString("id") ?: return@mapNotNullTo null
            val text = entry.getString("text") ?: return@mapNotNullTo null

            HistoryLine(
                id = id,
                text = text,
                appName = entry.getString("appName"),
                createdAt = entry.getString("createdAt") ?: "",
                platform = entry.getString("platform") ?: "macos",
                kind = entry.getString("kind"),
                raw = entry.getString("raw"),
                answer = entry.getString("answer"),
            )
        }
    }

    fun parseGrants(body: String): ArrayList<Grant>? {
        val grants = runCatching { parseObject(body)?.get("grants")?.jsonArray }.getOrNull() ?: return null

        return grants.mapNotNull { runCatching { it.jsonObject }.getOrNull() }.mapNotNullTo(ArrayList()) { entry ->
            val id = entry.getString("id") ?: return@mapNotNullTo null
            // A grant needs an id, a whole-number words value and grantedAt; live is true only for
            // the exact text "true".
            val words = entry.parseInteger("words") ?: return@mapNotNullTo null
            val grantedAt = entry.getString("grantedAt") ?: return@mapNotNullTo null

            Grant(
                id = id,
                words = words,
                grantedAt = grantedAt,
                expiresAt = entry.getString("expiresAt"),
                live = entry.getString("live") == "true",
            )
        }
    }

    fun parseAuthSession(body: String): AuthTokens? {
        val root = parseObject(body) ?: return null
        val access = root.getString("accessToken") ?: return null

        return AuthTokens(
            accessToken = access,
            refreshToken = root.getString("refreshToken"),
            email = runCatching { root["user"]?.jsonObject?.getString("email") }.getOrNull(),
        )
    }

    fun parseError(body: String): Pair<String, String>? {
        val error = runCatching { parseObject(body)?.get("error")?.jsonObject }.getOrNull() ?: return null
        // An error object without a code is not treated as an error, and a missing message becomes
        // an empty string.
        val code = error.getString("code") ?: return null

        return Pair(
            code,
            error.getString("message") ?: "",
        )
    }

    fun parseWords(body: String): ArrayList<String>? {
        val words = runCatching { parseObject(body)?.get("words")?.jsonArray }.getOrNull() ?: return null

        return words.mapNotNullTo(ArrayList()) { runCatching { it.jsonObject.getString("word") }.getOrNull() }
    }

    /**
     * toIntOrNull gives null for fractions and for values outside the Int range, for example "3.5"
     * or "2147483648".
     */
    fun JsonObject?.parseInteger(key: String): Int? = this.getString(key)?.toIntOrNull()

    // null for a missing object or key, a JSON null, or a value that isn't a primitive
    fun JsonObject?.getString(key: String): String? = runCatching {
        // Numbers and booleans come back as their literal text, so 42 is returned as "42".
        this?.get(key)?.takeIf {
            it !is JsonNull
        }?.jsonPrimitive?.content
    }.getOrNull()

    /** [getString] as the request classes call it, with the object first. */
    @JvmName("getStringOf")
    fun getString(obj: JsonObject?, key: String): String? = obj.getString(key)

    /** [parseInteger] as the request classes call it, with the object first. */
    @JvmName("parseIntegerOf")
    fun parseInteger(obj: JsonObject?, key: String): Int? = obj.parseInteger(key)
}
