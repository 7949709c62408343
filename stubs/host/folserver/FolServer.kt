// Stand-in for the Fol web service (REST at https://service-api.example and the WebSocket at
// wss://api.dictation.example/transcribe/stream), for the app's tests and the README's start command.
// It is not the real service: a MockWebServer on 127.0.0.1 with a Dispatcher and real state held in
// memory (accounts, tokens, device codes, history, dictionary, settings, usage, grants, allowance).
// Speech to text, polish, translate, ask and speech audio are plain stand-ins computed from the
// request (see StandIns.kt); the WebSocket protocol is written down in StreamSocket.kt.
//
// Sign-in: POST /auth/device/start -> the app opens <url>/device?code=<userCode>, which approves the
// code (for ?email=..., else defaultDeviceEmail) -> POST /auth/device/poll gives 202, then 200 tokens,
// and 410 once the code's lifetime is over. POST /auth/google/native takes an idToken that is either
// the plain email address ("ann@example.com") or an unsigned JWT "<any>.<base64url {"email":..}>.<any>".
// Every other endpoint but the /device and /billing pages needs "Authorization: Bearer <access>";
// an unknown, expired or revoked token gives 401 {"error":{"code","message"}}.
package folserver

import java.io.Closeable
import java.net.InetAddress
import java.security.SecureRandom
import java.time.*
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.*
import okhttp3.HttpUrl
import okhttp3.mockwebserver.*
import okio.Buffer

/** An error answer: HTTP [status] with body {"error":{"code","message"}}. */
class ApiError(val status: Int, val code: String, override val message: String) : Exception(message)

/** A signed-in pair of tokens, as the auth endpoints answer it. */
data class Tokens(val accessToken: String, val refreshToken: String, val email: String)

/** One request the stand-in answered (newest last); [client] is the X-Fol-Client header. */
data class Call(val method: String, val path: String, val client: String?, val status: Int)

class FolServer : Closeable {
    private val mock = MockWebServer()
    private val lock = Any()
    private val random = SecureRandom()
    private var started = false

    // ---- settable behaviour ----
    /** Milliseconds added to the wall clock; see [advanceClock]. */
    @Volatile var clockOffsetMs = 0L
    @Volatile var accessTtlMs = 60 * 60_000L
    @Volatile var deviceCodeLifetimeMs = 10 * 60_000L
    /** Poll interval (seconds) handed out by /auth/device/start; the app clamps it to 2..30. */
    @Volatile var deviceInterval = 5
    /** Email the /device page signs in when the page has no ?email=. */
    @Volatile var defaultDeviceEmail = "tester@example.com"
    /** Weekly free words given to accounts created from now on. */
    @Volatile var defaultWeeklyLimit = 2000
    /** The fastPath value in every transcript (the app switches streaming off when false). */
    @Volatile var fastPath = true
    private var outage: Pair<Int, String?>? = null

    // ---- state ----
    private class Session(val email: String, val access: String, var accessExpiresAt: Long, val refresh: String)
    private class DeviceCode(val deviceCode: String, val userCode: String, val deviceName: String, val expiresAt: Long) { var approvedEmail: String? = null }
    private class Grant(val id: String, val words: Int, val grantedAt: Long, val expiresAt: Long?)
    private class Day { var words = 0; var dictations = 0; var speechMs = 0L }
    private inner class Account(val email: String) {
        var plan = "free"; var weeklyLimit = defaultWeeklyLimit; var fairUseLimit = 100_000; var dailyLimit: Int? = null
        var team: String? = null; var keepsHistoryLocal = false; var speakAllowed = true
        val history = LinkedHashMap<String, JsonObject>()
        val words = LinkedHashSet<String>(); val shortcuts = ArrayList<JsonElement>()
        val settings = LinkedHashMap<String, JsonElement>(); var writtenBy: String? = null; var updatedAt: String? = null
        val days = TreeMap<LocalDate, Day>(); val apps = LinkedHashMap<String, Int>(); val grants = ArrayList<Grant>()
    }

    private val accounts = LinkedHashMap<String, Account>()
    private val byAccess = HashMap<String, Session>()
    private val byRefresh = HashMap<String, Session>()
    private val deviceCodes = LinkedHashMap<String, DeviceCode>()
    private val billingTickets = HashMap<String, String>()
    private val callLog = ArrayList<Call>()

    // ---- lifecycle ----
    fun start(port: Int = 0): FolServer {
        mock.dispatcher = object : Dispatcher() { override fun dispatch(request: RecordedRequest) = handle(request) }
        mock.start(InetAddress.getByName("127.0.0.1"), port)
        started = true
        return this
    }

    /** Base address, e.g. "http://127.0.0.1:40123" (REST and, as ws://, the stream). */
    val url: String get() = check(started) { "FolServer not started" }.let { "http://127.0.0.1:${mock.port}" }
    val wsUrl: String get() = url.replace("http://", "ws://")
    fun shutdown() { if (started) mock.shutdown(); started = false }
    override fun close() = shutdown()

    // ---- clock and tokens ----
    fun now(): Long = System.currentTimeMillis() + clockOffsetMs
    fun advanceClock(ms: Long) { clockOffsetMs += ms }

    /** Makes every access token (or only [email]'s) expired, so the next call gets 401. */
    fun expireAccessTokens(email: String? = null) = synchronized(lock) {
        byAccess.values.filter { email == null || it.email == email }.forEach { it.accessExpiresAt = 0 }
    }

    /** Makes every refresh token (or only [email]'s) unknown, so /auth/refresh answers 401. */
    fun revokeRefreshTokens(email: String? = null) = synchronized(lock) {
        byRefresh.values.removeIf { email == null || it.email == email }
    }

    /** Creates the account when missing and signs it in, as the auth endpoints would. */
    fun signIn(email: String): Tokens = synchronized(lock) { account(email); issue(email) }

    // ---- device codes ----
    /** Approves a pending code (user code or device code) for [email]; false if unknown or expired. */
    fun approveDevice(code: String, email: String = defaultDeviceEmail): Boolean = synchronized(lock) {
        val dc = findDevice(code) ?: return false
        if (now() > dc.expiresAt) return false
        account(email)
        dc.approvedEmail = email
        true
    }

    // ---- accounts ----
    fun hasAccount(email: String): Boolean = synchronized(lock) { email in accounts }
    fun createAccount(email: String, plan: String = "free") = synchronized(lock) { account(email).plan = plan }
    fun setPlan(email: String, plan: String) = synchronized(lock) { account(email).plan = plan }
    fun setWeeklyAllowance(email: String, words: Int) = synchronized(lock) { account(email).weeklyLimit = words }
    fun setFairUseLimit(email: String, words: Int) = synchronized(lock) { account(email).fairUseLimit = words }
    fun setDailyLimit(email: String, words: Int?) = synchronized(lock) { account(email).dailyLimit = words }
    fun setTeam(email: String, name: String?) = synchronized(lock) { account(email).team = name }
    /** When true, POST /history answers 403 (the account keeps its history on the device). */
    fun setKeepsHistoryLocal(email: String, value: Boolean) = synchronized(lock) { account(email).keepsHistoryLocal = value }
    /** When false, POST /speak answers 403. */
    fun setSpeakAllowed(email: String, value: Boolean) = synchronized(lock) { account(email).speakAllowed = value }

    /** Adds extra words to the weekly allowance; live until [expiresInMs] from now (null = never). */
    fun addGrant(email: String, words: Int, expiresInMs: Long? = null): String = synchronized(lock) {
        val id = "g_" + token(6)
        account(email).grants += Grant(id, words, now(), expiresInMs?.let { now() + it })
        id
    }

    /** /transcribe answers [status] (e.g. 503) with error code [code] (e.g. "service_paused", or null). */
    fun setTranscribeOutage(status: Int, code: String?) = synchronized(lock) { outage = status to code }
    fun clearTranscribeOutage() = synchronized(lock) { outage = null }

    // ---- reading state ----
    fun history(email: String): List<JsonObject> = synchronized(lock) { sortedHistory(account(email)) }
    fun addHistory(
        email: String, text: String, createdAt: String = iso(now()), platform: String = "macos",
        appName: String? = null, kind: String? = null,
    ): String = synchronized(lock) {
        val id = "h_" + token(8)
        account(email).history[id] = line(id, text, appName, createdAt, platform, kind)
        id
    }
    fun words(email: String): List<String> = synchronized(lock) { account(email).words.toList() }
    fun addWord(email: String, word: String) = synchronized(lock) { account(email).words += word }
    /** The same JSON GET /me/settings answers. */
    fun settings(email: String): JsonObject = synchronized(lock) { settingsJson(account(email)) }
    /** The same JSON GET /me answers. */
    fun profile(email: String): JsonObject = synchronized(lock) { meJson(account(email)) }
    /** The same JSON GET /usage/summary?days= answers. */
    fun usage(email: String, days: Int = 70): JsonObject = synchronized(lock) { usageJson(account(email), days) }
    fun weeklyWords(email: String): Int = synchronized(lock) { weekly(account(email)) }
    fun calls(): List<Call> = synchronized(lock) { callLog.toList() }
    /** Each answer's headers wait this long (a slow network). */
    @Volatile var answerDelayMs = 0L
    /** The form fields of the last dictation heard (/transcribe or the stream's commit). */
    @Volatile var lastFields: Map<String, String>? = null
        private set

    // ---- dispatch ----
    private fun handle(req: RecordedRequest): MockResponse {
        val method = req.method ?: "GET"
        val u = req.requestUrl ?: return error(ApiError(400, "bad_request", "No URL."))
        val response = try { route(method, u, req) } catch (e: ApiError) { error(e) } catch (e: Exception) {
            error(ApiError(500, "internal", e.toString()))
        }
        val status = response.status.split(" ").getOrNull(1)?.toIntOrNull() ?: 0
        mock.takeRequest(0, TimeUnit.MILLISECONDS) // MockWebServer keeps every request (audio too); drop it
        synchronized(lock) {
            callLog += Call(method, u.encodedPath, req.getHeader("X-Fol-Client"), status)
            if (callLog.size > 2000) callLog.subList(0, 1000).clear()
        }
        return response.setHeadersDelay(answerDelayMs, TimeUnit.MILLISECONDS)
    }

    private fun route(method: String, u: HttpUrl, req: RecordedRequest): MockResponse {
        val path = u.encodedPath
        fun body(): JsonObject = parseBody(req)
        when (path) {
            "/auth/device/start" -> return post(method) { json(200, deviceStart(body())) }
            "/auth/device/poll" -> return post(method) { devicePoll(body()) }
            "/auth/google/native" -> return post(method) { json(200, google(body())) }
            "/auth/refresh" -> return post(method) { json(200, refresh(body())) }
            "/device" -> return devicePage(u)
            "/billing" -> return billingPage(u)
            "/transcribe/stream" -> return MockResponse().withWebSocketUpgrade(StreamSocket(this))
        }
        val email = authorize(req)
        return when {
            path == "/me" && method == "GET" -> json(200, synchronized(lock) { meJson(account(email)) })
            path == "/me" && method == "DELETE" -> json(200, deleteAccount(email))
            path == "/me/settings" && method == "GET" -> json(200, synchronized(lock) { settingsJson(account(email)) })
            path == "/me/settings" && method == "PUT" -> json(200, putSettings(email, body()))
            path == "/me/grants" && method == "GET" -> json(200, grantsJson(email))
            path == "/usage/summary" && method == "GET" -> {
                val days = u.queryParameter("days")?.toIntOrNull() ?: 30
                json(200, synchronized(lock) { usageJson(account(email), days) })
            }
            path == "/billing/handoff" && method == "POST" -> json(200, handoff(email))
            path == "/library" && method == "GET" -> json(200, libraryJson(email))
            path == "/library" && method == "PUT" -> json(200, putLibrary(email, body()))
            path == "/library/item" && method == "DELETE" -> json(200, deleteWord(email, u))
            path == "/history" && method == "GET" -> json(200, getHistory(email, u))
            path == "/history" && method == "POST" -> json(200, postHistory(email, body(), req))
            path.startsWith("/history/") && method == "DELETE" -> json(200, deleteHistory(email, u.pathSegments.last()))
            path == "/transcribe" && method == "POST" -> json(200, transcribeUpload(email, req))
            path == "/polish" && method == "POST" -> json(200, textJson(StandIns.polish(body())))
            path == "/translate" && method == "POST" -> json(200, textJson(StandIns.translate(body())))
            path == "/ask" && method == "POST" -> json(200, textJson(StandIns.ask(body())))
            path == "/speak" && method == "POST" -> speak(email, body())
            else -> throw ApiError(404, "not_found", "No endpoint $method $path.")
        }
    }

    // ---- auth ----
    private fun deviceStart(body: JsonObject): JsonObject = synchronized(lock) {
        val dc = DeviceCode("dc_" + token(16), userCode(), body.str("deviceName") ?: "device", now() + deviceCodeLifetimeMs)
        deviceCodes[dc.deviceCode] = dc
        buildJsonObject {
            put("deviceCode", dc.deviceCode); put("userCode", dc.userCode); put("verificationUrl", "$url/device")
            put("verificationUrlComplete", "$url/device?code=${dc.userCode}")
            put("interval", deviceInterval); put("expiresIn", deviceCodeLifetimeMs / 1000)
        }
    }

    private fun devicePoll(body: JsonObject): MockResponse = synchronized(lock) {
        val code = body.str("deviceCode") ?: throw ApiError(400, "bad_request", "deviceCode is missing.")
        val dc = deviceCodes[code] ?: throw ApiError(410, "expired_token", "This code is used or unknown.")
        if (now() > dc.expiresAt) deviceCodes.remove(code).also { throw ApiError(410, "expired_token", "This code has expired.") }
        val email = dc.approvedEmail ?: return json(202, buildJsonObject { put("status", "pending") })
        deviceCodes.remove(code)
        json(200, tokensJson(issue(email)))
    }

    private fun google(body: JsonObject): JsonObject = synchronized(lock) {
        val email = emailFromIdToken(body.str("idToken") ?: "")
            ?: throw ApiError(401, "invalid_id_token", "Google did not vouch for that account.")
        account(email)
        tokensJson(issue(email))
    }

    private fun refresh(body: JsonObject): JsonObject = synchronized(lock) {
        val old = byRefresh[body.str("refreshToken") ?: ""]
            ?: throw ApiError(401, "invalid_refresh_token", "Sign in again.")
        byRefresh.remove(old.refresh); byAccess.remove(old.access)
        if (old.email !in accounts) throw ApiError(401, "unauthorized", "This account no longer exists.")
        tokensJson(issue(old.email))
    }

    private fun emailFromIdToken(idToken: String): String? {
        val t = idToken.trim()
        if (Regex("[^@\\s]+@[^@\\s]+").matches(t)) return t.lowercase()
        val parts = t.split(".")
        if (parts.size != 3) return null
        val payload = runCatching { String(Base64.getUrlDecoder().decode(parts[1].trimEnd('='))) }.getOrNull() ?: return null
        return runCatching { Json.parseToJsonElement(payload).jsonObject.str("email") }.getOrNull()
            ?.takeIf { it.contains('@') }?.lowercase()
    }

    private fun issue(email: String): Tokens {
        val s = Session(email, "fa_" + token(20), now() + accessTtlMs, "fr_" + token(20))
        byAccess[s.access] = s; byRefresh[s.refresh] = s
        return Tokens(s.access, s.refresh, email)
    }

    private fun tokensJson(t: Tokens) =
        buildJsonObject { put("accessToken", t.accessToken); put("refreshToken", t.refreshToken); putJsonObject("user") { put("email", t.email) } }

    /** Email of a live access token, or null. Used by the stream's hello too. */
    internal fun emailFor(access: String): String? = synchronized(lock) {
        val s = byAccess[access] ?: return null
        if (now() >= s.accessExpiresAt || s.email !in accounts) null else s.email
    }

    private fun authorize(req: RecordedRequest): String {
        val access = req.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: throw ApiError(401, "unauthorized", "Sign in first.")
        synchronized(lock) {
            val s = byAccess[access] ?: throw ApiError(401, "unauthorized", "Sign in again.")
            if (now() >= s.accessExpiresAt) throw ApiError(401, "token_expired", "The access token has expired.")
            if (s.email !in accounts) throw ApiError(401, "unauthorized", "This account no longer exists.")
            return s.email
        }
    }

    // ---- pages on the stand-in ----
    private fun devicePage(u: HttpUrl): MockResponse {
        val code = u.queryParameter("code")?.trim()
        if (code.isNullOrEmpty()) {
            return html(200, "Sign in to Fol", "<form method=\"get\" action=\"/device\">Code <input name=\"code\"> " +
                "Email <input name=\"email\" value=\"${esc(defaultDeviceEmail)}\"> <button>Approve</button></form>")
        }
        val email = (u.queryParameter("email")?.trim()?.takeIf { it.isNotEmpty() } ?: defaultDeviceEmail).lowercase()
        synchronized(lock) {
            val dc = findDevice(code) ?: return html(404, "Unknown code", "There is no sign-in waiting for ${esc(code)}.")
            if (now() > dc.expiresAt) return html(410, "Code expired", "This code has expired. Start again in the app.")
            approveDevice(code, email)
            return html(200, "Signed in", "Signed in as ${esc(email)} on ${esc(dc.deviceName)}. You can go back to Fol.")
        }
    }

    private fun billingPage(u: HttpUrl): MockResponse = synchronized(lock) {
        val email = billingTickets[u.queryParameter("ticket") ?: ""]
            ?: return html(404, "Link expired", "This account link is no longer valid.")
        val acc = account(email)
        html(200, "Fol account", "Account ${esc(email)}: plan ${esc(acc.plan)}, ${weekly(acc)} words this week. " +
            "(Stand-in billing page: nothing can be bought here.)")
    }

    private fun handoff(email: String): JsonObject = synchronized(lock) {
        val ticket = "bt_" + token(12)
        billingTickets[ticket] = email
        buildJsonObject { put("url", "$url/billing?ticket=$ticket") }
    }

    // ---- account data ----
    private fun deleteAccount(email: String): JsonObject = synchronized(lock) {
        accounts.remove(email)
        byAccess.values.removeIf { it.email == email }
        byRefresh.values.removeIf { it.email == email }
        billingTickets.values.removeIf { it == email }
        buildJsonObject { put("deleted", true) }
    }

    private fun settingsJson(acc: Account) = buildJsonObject {
        put("settings", JsonObject(LinkedHashMap(acc.settings)))
        acc.writtenBy?.let { put("writtenBy", it) }; acc.updatedAt?.let { put("updatedAt", it) }
        put("email", acc.email); put("name", acc.email.substringBefore('@'))
    }

    private fun putSettings(email: String, body: JsonObject): JsonObject = synchronized(lock) {
        val settings = body["settings"] as? JsonObject ?: throw ApiError(400, "bad_request", "settings must be an object.")
        val acc = account(email)
        acc.settings.putAll(settings)
        acc.writtenBy = body.str("device") ?: "unknown device"
        acc.updatedAt = iso(now())
        settingsJson(acc)
    }

    private fun grantsJson(email: String) = synchronized(lock) {
        buildJsonObject {
            putJsonArray("grants") {
                for (g in account(email).grants) addJsonObject {
                    put("id", g.id); put("words", g.words); put("grantedAt", iso(g.grantedAt))
                    g.expiresAt?.let { put("expiresAt", iso(it)) }; put("live", g.expiresAt == null || now() < g.expiresAt)
                }
            }
        }
    }

    private fun libraryJson(email: String) = synchronized(lock) {
        val acc = account(email)
        buildJsonObject {
            putJsonArray("words") { acc.words.forEach { w -> addJsonObject { put("word", w) } } }
            put("shortcuts", JsonArray(acc.shortcuts.toList()))
        }
    }

    private fun putLibrary(email: String, body: JsonObject): JsonObject {
        val words = (body["words"] as? JsonArray)?.mapNotNull { (it as? JsonObject)?.str("word")?.trim()?.takeIf(String::isNotEmpty) }
            ?: throw ApiError(400, "bad_request", "words must be an array.")
        synchronized(lock) {
            val acc = account(email)
            acc.words += words
            (body["shortcuts"] as? JsonArray)?.let { acc.shortcuts.addAll(it) }
        }
        return libraryJson(email)
    }

    private fun deleteWord(email: String, u: HttpUrl): JsonObject {
        if (u.queryParameter("kind") != "word") throw ApiError(400, "bad_request", "Only kind=word can be removed.")
        val key = u.queryParameter("key") ?: throw ApiError(400, "bad_request", "key is missing.")
        synchronized(lock) {
            if (!account(email).words.remove(key)) throw ApiError(404, "not_found", "That word is not in the dictionary.")
        }
        return libraryJson(email)
    }

    private fun line(id: String, text: String, appName: String?, createdAt: String, platform: String, kind: String?) =
        buildJsonObject {
            put("id", id); put("text", text)
            appName?.let { put("appName", it) }
            put("createdAt", createdAt); put("platform", platform)
            kind?.let { put("kind", it) }
        }

    private fun sortedHistory(acc: Account) = acc.history.values.sortedByDescending { it.str("createdAt") ?: "" }
    private fun getHistory(email: String, u: HttpUrl): JsonObject = synchronized(lock) {
        val limit = (u.queryParameter("limit")?.toIntOrNull() ?: 40).coerceIn(1, 200)
        val before = u.queryParameter("before")?.takeIf { it.isNotEmpty() }
        val items = sortedHistory(account(email)).filter { before == null || (it.str("createdAt") ?: "") < before }.take(limit)
        buildJsonObject { put("items", JsonArray(items)) }
    }

    private fun postHistory(email: String, body: JsonObject, req: RecordedRequest): JsonObject = synchronized(lock) {
        val acc = account(email)
        if (acc.keepsHistoryLocal) throw ApiError(403, "history_local", "This account keeps its history on the device.")
        val items = body["items"] as? JsonArray ?: throw ApiError(400, "bad_request", "items must be an array.")
        val platform = req.getHeader("X-Fol-Client")?.substringBefore('/')?.takeIf { it.isNotEmpty() } ?: "android"
        var saved = 0
        for (item in items) {
            val o = item as? JsonObject ?: continue
            val id = o.str("id")?.takeIf { it.isNotEmpty() } ?: continue
            val text = o.str("text") ?: continue
            // A line the account holds already keeps what the item leaves out or sends empty.
            val old = acc.history[id]
            val createdAt = o.str("createdAt")?.takeIf { it.isNotEmpty() } ?: old?.str("createdAt") ?: iso(now())
            val appName = o.str("appName")?.takeIf { it.isNotEmpty() } ?: old?.str("appName")
            acc.history[id] = line(id, text, appName, createdAt, old?.str("platform") ?: platform, o.str("kind") ?: old?.str("kind"))
            saved++
        }
        buildJsonObject { put("saved", saved) }
    }

    private fun deleteHistory(email: String, id: String): JsonObject = synchronized(lock) {
        account(email).history.remove(id) ?: throw ApiError(404, "not_found", "No such line.")
        buildJsonObject { put("deleted", id) }
    }

    // ---- usage and allowance ----
    private fun today(): LocalDate = Instant.ofEpochMilli(now()).atZone(ZoneOffset.UTC).toLocalDate()
    private fun weekStart(): LocalDate = today().with(DayOfWeek.MONDAY)
    private fun weekly(acc: Account) = acc.days.tailMap(weekStart(), true).values.sumOf { it.words }
    private fun freeWordsSpent(acc: Account) = acc.plan != "pro" && weekly(acc) >= acc.weeklyLimit + liveGrantWords(acc)
    private fun liveGrantWords(acc: Account) = acc.grants.filter { it.expiresAt == null || now() < it.expiresAt }.sumOf { it.words }

    private fun meJson(acc: Account) = buildJsonObject {
        put("email", acc.email); put("plan", acc.plan); put("effectivePlan", acc.plan)
        put("weeklyWords", weekly(acc))
        if (acc.plan == "pro") put("fairUseLimit", acc.fairUseLimit) else put("weeklyLimit", acc.weeklyLimit)
        put("grantedWords", liveGrantWords(acc))
        acc.team?.let { t -> putJsonObject("team") { put("name", t) } }
        put("wordsDictated", acc.days.values.sumOf { it.words })
        put("allowanceResetsAt", iso(weekStart().plusDays(7).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()))
        acc.dailyLimit?.let { limit -> put("dailySafetyPercent", (acc.days[today()]?.words ?: 0) * 100 / maxOf(1, limit)) }
    }

    private fun usageJson(acc: Account, daysWanted: Int) = buildJsonObject {
        val days = (0 until daysWanted.coerceIn(1, 400)).map { today().minusDays(it.toLong()) }
        val rows = days.map { acc.days[it] ?: Day() }
        val words = rows.sumOf { it.words }; val speechMs = rows.sumOf { it.speechMs }
        putJsonObject("totals") { put("words", words); put("dictations", rows.sumOf { it.dictations }) }
        // Typing speed 40 words a minute, against the time spent speaking.
        put("timeSavedMs", maxOf(0L, words * 60_000L / 40 - speechMs))
        if (speechMs > 0) put("wpm", (words * 60_000L / speechMs).toInt())
        putJsonArray("days") {
            days.forEachIndexed { i, d -> addJsonObject { put("date", d.toString()); put("words", rows[i].words); put("dictations", rows[i].dictations) } }
        }
        putJsonArray("apps") {
            acc.apps.entries.sortedByDescending { it.value }.forEach { (name, w) -> addJsonObject { put("name", name); put("words", w) } }
        }
    }

    /** Throws the limit error the account is at, if any; also language and outage checks. */
    internal fun precheck(email: String, fields: Map<String, String>): Unit = synchronized(lock) {
        outage?.let { (status, code) ->
            throw ApiError(status, code ?: "", if (code == null) "Restarting." else "The service is unavailable ($code).")
        }
        val language = fields["language"] ?: "auto"
        if (!Regex("auto|[a-z]{2,3}(-[A-Za-z0-9]{2,4})?").matches(language))
            throw ApiError(400, "unsupported_language", "Fol does not know the language \"$language\".")
        val acc = accounts[email] ?: throw ApiError(401, "unauthorized", "This account no longer exists.")
        val todayWords = acc.days[today()]?.words ?: 0
        acc.dailyLimit?.let { if (todayWords >= it) throw ApiError(429, "daily_limit_reached", "Fol stopped for today.") }
        if (acc.plan == "pro" && weekly(acc) >= acc.fairUseLimit) throw ApiError(429, "pro_limit_reached", "You've reached this week's fair use.")
        if (freeWordsSpent(acc)) throw ApiError(402, "free_limit_reached", "You've used this week's free words.")
    }

    /**
     * Transcribes [pcm] for [email] (checks, stand-in speech to text, usage), as /transcribe and the
     * stream's commit do. [speechMs] from the client replaces the measured speech time when > 0.
     */
    internal fun transcribeAudio(
        email: String, fields: Map<String, String>, pcm: ByteArray, voice: ByteArray?, speechMs: Int?, provider: String,
    ): JsonObject {
        val t0 = System.nanoTime()
        lastFields = fields
        precheck(email, fields)
        if (pcm.size > StandIns.MAX_AUDIO_BYTES) throw ApiError(413, "audio_too_long", "That recording is too long to send at once.")
        val heard = StandIns.transcribe(pcm, fields, voice)
        synchronized(lock) {
            val acc = accounts[email] ?: throw ApiError(401, "unauthorized", "This account no longer exists.")
            if (fields["followTry"] != "true" && heard.words > 0) {
                val day = acc.days.getOrPut(today()) { Day() }
                day.words += heard.words; day.dictations += 1
                day.speechMs += speechMs?.takeIf { it > 0 }?.toLong() ?: heard.speechMs
                fields["appName"]?.takeIf { it.isNotEmpty() }?.let { acc.apps[it] = (acc.apps[it] ?: 0) + heard.words }
            }
        }
        val inferenceMs = heard.audioMs / 25
        return buildJsonObject {
            put("text", heard.text); put("provider", provider); put("inferenceMs", inferenceMs)
            put("totalMs", inferenceMs + (System.nanoTime() - t0) / 1_000_000)
            put("outcome", if (heard.words > 0) "transcribed" else "silence"); put("shaped", fields["how"] ?: "clean")
            if (voice != null) { put("heardAll", heard.heardAll); put("heardMine", heard.heardMine); put("heardOthers", heard.heardOthers) }
            put("fastPath", fastPath)
        }
    }

    private fun transcribeUpload(email: String, req: RecordedRequest): JsonObject {
        val parts = StandIns.multipart(req.body.readByteArray(), req.getHeader("Content-Type") ?: "")
        val file = parts["file"]?.second ?: throw ApiError(400, "bad_request", "The file part is missing.")
        val fields = parts.filterValues { it.first == null }.mapValues { String(it.value.second, Charsets.UTF_8) }
        val voice = parts["voice"]?.second?.takeIf { fields["follow"] == "true" }
        return transcribeAudio(email, fields, StandIns.pcmOf(file), voice?.let(StandIns::pcmOf), null, "folserver")
    }

    private fun speak(email: String, body: JsonObject): MockResponse {
        val text = body.str("text")?.trim().orEmpty()
        if (text.isEmpty()) throw ApiError(400, "empty_text", "There is nothing to read out.")
        synchronized(lock) {
            val acc = account(email)
            if (!acc.speakAllowed) throw ApiError(403, "forbidden", "Reading aloud is off for this account.")
            if (freeWordsSpent(acc)) throw ApiError(402, "free_limit_reached", "You've used this week's free words.")
        }
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "audio/mpeg").setBody(Buffer().write(StandIns.mp3(text)))
    }

    // ---- helpers ----
    private fun account(email: String): Account = accounts.getOrPut(email) { Account(email) }
    private fun findDevice(code: String) = deviceCodes[code] ?: deviceCodes.values.firstOrNull { it.userCode.equals(code, true) }
    private fun token(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    private fun userCode() = (1..4).map { "BCDFGHJKLMNPQRSTVWXZ"[random.nextInt(20)] }.joinToString("") + "-" + (1000 + random.nextInt(9000))
    private fun <T> post(method: String, block: () -> T): T =
        if (method == "POST") block() else throw ApiError(405, "method_not_allowed", "Use POST.")
    private fun parseBody(req: RecordedRequest): JsonObject = runCatching { Json.parseToJsonElement(req.body.readUtf8()).jsonObject }
        .getOrElse { throw ApiError(400, "bad_json", "The request body is not a JSON object.") }
    private fun textJson(text: String) = buildJsonObject { put("text", text) }
    private fun json(status: Int, body: JsonObject) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())
    private fun error(e: ApiError) = json(e.status, buildJsonObject {
        putJsonObject("error") { if (e.code.isNotEmpty()) put("code", e.code); put("message", e.message) }
    })
    private fun html(status: Int, title: String, text: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!doctype html><html><head><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1><p>$text</p></body></html>")
    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        /** The app's timestamp form, e.g. "2025-01-31T14:05:09.120Z". */
        fun iso(ms: Long): String = ISO.format(Instant.ofEpochMilli(ms))
    }
}

/** A JSON primitive's text, or null for a missing key, JSON null, an object or an array. */
internal fun JsonObject.str(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** Starts the stand-in (optional first argument: the port), prints its address and keeps running. */
fun main(args: Array<String>) {
    val server = FolServer().start(args.firstOrNull()?.toIntOrNull() ?: 0)
    println("Fol service stand-in at ${server.url}")
    println("  stream:  ${server.wsUrl}/transcribe/stream")
    println("  sign in: open ${server.url}/device?code=<code> after POST /auth/device/start")
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    Thread.currentThread().join()
}
