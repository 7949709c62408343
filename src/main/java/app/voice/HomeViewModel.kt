/*
 * Holds the home screen's Compose state and keeps it in step with the account server through
 * FolApi, per-account local files and shared preferences. History comes from two sources,
 * LocalHistory on the device and pages fetched from the account. mergeLines joins them so that a
 * local line wins over an account line with the same id, and sorts them newest first.
 * refreshAccount is the main sync pass: it shows a cached profile, fetches profile, usage and the
 * first history page in parallel, uploads missing local lines, saves the cache, applies account
 * settings and asks Play for an offered update. Dictionary and history edits change state first
 * and roll back when the server call fails.
 */
package app.voice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import app.api.AccountSettings
import app.api.HistoryLine
import app.api.HistorySaveResult
import app.api.UsageStats
import app.api.UserProfile
import app.api.FolApi
import app.extras.saveBoolean
import app.history.LocalHistory
import app.stats.RecordingEntry
import app.stats.SettingItem
import app.stats.RecordingStore
import app.stats.SessionStore
import app.stats.SettingsStore
import app.stats.StatsCache
import app.stats.Language
import app.stats.VoiceChoice
import app.stats.WordMilestones
import app.taltalin.android.R
import app.util.resumeOnce
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The suspend methods write state on the caller's dispatcher and move the server calls to
 * Dispatchers.IO. Every mutableStateOf field is read by Compose, so each write redraws whatever
 * observes it.
 */
class HomeViewModel(context: Context) {
    /**
     * Only the application context is kept, so the model never holds on to an Activity.
     */
    public val appContext: Context = context.applicationContext
    @JvmField
    public val session = SessionStore(appContext)
    @JvmField
    val prefs = SettingsStore(appContext)
    /**
     * The email the stats cache was last tied to. clearAccount prefers it over the session email,
     * so it deletes the cache of the account that was loaded, not whichever session is current.
     */
    public var cacheKey: String? = null
    val accountState = mutableStateOf<UserProfile?>(null)
    val usage = mutableStateOf<UsageStats?>(null)
    val linesState = mutableStateOf<List<HistoryLine>>(emptyList())
    val canLoadMore = mutableStateOf(false)
    val loadingMore = mutableStateOf(false)
    /**
     * Stays null until refreshAccount has run once; then it is true only when the profile fetch
     * returned a profile.
     */
    val accountLinked = mutableStateOf<Boolean?>(null)
    val syncing = mutableStateOf(false)
    val lastSyncTime = mutableStateOf<Long?>(null)
    val offeredVersionCode = mutableStateOf<Int?>(null)
    val settingsChangedBy = mutableStateOf<String?>(null)
    val settingsChangedAt = mutableStateOf<String?>(null)
    /**
     * Set true at the end of refreshAccount and by clearAccount, and never set back to false here.
     */
    val initialized = mutableStateOf(false)
    public val unsentRecordings = mutableStateOf<List<Any>>(emptyList())
    /** The id of the unsent recording being sent again; null when none is on its way. */
    val pendingSend = mutableStateOf<String?>(null)
    /** What became of a recording sent again; set when the send ends, cleared when the next starts. */
    @JvmField
    val notice = mutableStateOf<String?>(null)
    /**
     * A plain counter that observers watch to re-read preferences. Each settings change raises it
     * by one through bumpRevision.
     */
    val revisionState = mutableStateOf(0)
    val syncState = mutableStateOf<SyncState>(SyncIdle)
    /**
     * One pair per SettingItem, built by refreshPermissions; the list is empty until that first
     * runs.
     */
    val permissions = mutableStateOf<List<Pair<SettingItem, Boolean>>>(emptyList())
    val dictionaryWordsState = mutableStateOf<List<String>?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    @JvmField
    val deleteState = mutableStateOf<Any>(DeleteIdle)
    /**
     * The id of the line editLine is reformatting. While it is set, further editLine calls return
     * at once.
     */
    val inFlightLineId = mutableStateOf<String?>(null)
    // The oldest createdAt of the account's pages fetched so far: where "Show older" goes on.
    private var historyCursor: String? = null

    // Uploads local lines the account does not have yet, at most 60 per call.
    private fun pushUnsyncedLines(remoteIds: Set<String>) {
        // Both callers run this on Dispatchers.IO. Lines go out one at a time in stored order. The
        // pass stops at the first refusal or failure, and the lines not yet sent are still missing
        // from the remote ids on the next pass, so they are tried again then.
        val sharedPrefs = prefs.prefs
        if (prefs.getSyncWithAccount()) {
            val unsynced = localHistory().load().filter { it.id !in remoteIds }
            if (unsynced.isEmpty()) {
                return
            }
            for (line in unsynced.take(60)) {
                val outcome = FolApi.saveHistoryLine(session, getAppVersion(), line.id, line.text, line.appName, line.createdAt, line.kind)
                // When the account refuses to keep history, sync is switched off and the refusal
                // is recorded. setSyncWithAccount(true) clears that mark later.
                if (outcome == HistorySaveResult.AccountKeepsHistoryLocal) {
                    sharedPrefs.edit().putBoolean("syncWithAccount", false).apply()
                    sharedPrefs.edit().putBoolean("syncRefusedByAccount", true).apply()
                    return
                }
                if (outcome == HistorySaveResult.Failed) {
                    return
                }
            }
        }
    }

    /**
     * Turning sync off shows only local lines. Turning it on fetches the first account page,
     * uploads local lines the page lacks, then merges the two lists and resets paging.
     */
    suspend fun setSyncWithAccount(enabled: Boolean) {
        val sharedPrefs = prefs.prefs
        sharedPrefs.edit().putBoolean("syncWithAccount", enabled).apply()
        // syncAsked records that a choice was made, whichever way it went.
        sharedPrefs.edit().putBoolean("syncAsked", true).apply()
        if (enabled) {
            sharedPrefs.saveBoolean("syncRefusedByAccount", false)
        }
        // The revision is raised before any network call, so the switch redraws at once.
        bumpRevision()
        if (!enabled) {
            // With sync off, only local lines are shown.
            setLines(localHistory().load())
            setSyncState(SyncOff)
            return
        }
        // If the first page cannot be fetched, SyncFailed is shown while the preference stays on.
        setSyncState(SyncInProgress)
        val remote = withContext(Dispatchers.IO) { FolApi.fetchHistory(session, null) }
        if (remote == null) {
            setSyncState(SyncFailed)
            return
        }
        // Ids from the first page decide which local lines are uploaded before the lists are
        // merged.
        withContext(Dispatchers.IO) { pushUnsyncedLines(remote.map { it.id }.toSet()) }
        setLines(mergeLines(localHistory().load(), remote))
        historyCursor = remote.minOfOrNull { it.createdAt }
        // A page of 40 or more lines leaves more to load: 40 lines give true and 39 give false.
        canLoadMore.value = remote.size >= 40
        // SyncDone carries the count of fetched lines whose platform is not "android".
        val count = remote.count { it.platform != "android" }
        setSyncState(SyncDone(count))
    }

    fun setSyncState(state: SyncState) {
        syncState.value = state
    }

    fun setDictionaryWords(pendingWords: List<String>?) {
        dictionaryWordsState.value = pendingWords
    }

    fun setErrorMessage(value: String?) {
        errorMessage.value = value
    }

    /**
     * Adds a dictionary word at once and keeps it only if the server accepts it.
     */
    suspend fun saveWord(word: String) {
        // For example, "  Kafka  " becomes "Kafka". Longer input is cut to 64 characters, and
        // input that is blank after trimming adds nothing.
        val trimmed = word.trim().take(64)
        if (trimmed.isEmpty()) {
            return
        }
        val current = getDictionaryWords() ?: emptyList()
        // The duplicate check ignores case, so "kafka" is not added when "Kafka" is already there.
        if (current.any { it.equals(trimmed, ignoreCase = true) }) {
            return
        }
        // The new word goes to the top of the list before the server answers. On failure it is
        // removed again by value and an error is shown.
        setDictionaryWords(listOf(trimmed) + (getDictionaryWords() ?: emptyList()))
        val saved = withContext(Dispatchers.IO) { FolApi.addDictionaryWord(session, trimmed) }
        if (saved) {
            setErrorMessage(null)
            return
        }
        setDictionaryWords((getDictionaryWords() ?: emptyList()) - trimmed)
        setErrorMessage("Couldn't save “" + trimmed + "” — check your connection and try again.")
    }

    fun bumpRevision() {
        revisionState.value = getRevision() + 1
    }

    /**
     * Removes the line on screen first, then from the local file, then from the server unless the
     * server call can be skipped.
     */
    suspend fun deleteLine(line: HistoryLine) {
        // A snapshot of the list, put back if the server delete fails.
        val previous = getLines()
        deleteState.value = DeleteInProgress
        setLines(getLines().filter { it.id != line.id })
        val store = localHistory()
        val id = line.id
        val file = store.file
        // Local entries are filtered as raw JSON, so the other entries are written back unchanged.
        // An entry whose id cannot be read is kept. Any error while reading or writing the file is
        // swallowed, and the delete still goes on to the server step.
        runCatching {
            if (file.exists()) {
                val kept = store.json.parseToJsonElement(file.readText()).jsonArray.filter { element ->
                    val elementId = runCatching { element.jsonObject["id"]?.jsonPrimitive?.content }.getOrNull()
                    elementId != id
                }
                file.writeText(JsonArray(kept).toString())
            }
        }
        // Lines dictated on this device need no server call while sync is off.
        val deleted = if (!prefs.getSyncWithAccount() && line.platform == "android") {
            true
        } else {
            withContext(Dispatchers.IO) { FolApi.deleteHistoryLine(session, line.id) }
        }
        if (deleted) {
            deleteState.value = DeleteDone
        } else {
            // Only the list on screen returns to the snapshot. The local file is not rewritten
            // here.
            setLines(previous)
            deleteState.value = DeleteFailed
        }
    }

    fun clearAccount() {
        // Falls back to the session email when no cache was loaded. A null or blank key deletes no
        // file.
        val key = cacheKey ?: session.getEmail()
        val cache = StatsCache(appContext, key)
        if (key != null) {
            runCatching {
                if (!key.isBlank()) {
                    cache.file().delete()
                }
            }
        }
        cacheKey = null
        accountState.value = null
        usage.value = null
        setLines(emptyList())
        accountLinked.value = null
        canLoadMore.value = false
        setSyncState(SyncIdle)
        // After sign-out the screen counts as initialized, with all account state emptied.
        initialized.value = true
        unsentRecordings.value = emptyList()
        notice.value = null
    }

    /**
     * Checks only the required items. An empty list, before refreshPermissions has run, gives
     * true.
     */
    fun allRequiredGranted(): Boolean =
        permissions.value.none { (grant, granted) -> grant.required && !granted }

    fun getLines(): List<HistoryLine> {
        return linesState.value
    }

    /**
     * A new LocalHistory is built on each call for the current session email, so it follows a
     * change of account.
     */
    fun localHistory(): LocalHistory {
        return LocalHistory(appContext, session.getEmail())
    }

    fun getAccount(): UserProfile? {
        return accountState.value
    }

    fun getRevision(): Int {
        return revisionState.value
    }

    fun statsCache(): StatsCache {
        return StatsCache(appContext, session.getEmail())
    }

    /**
     * Returns versionName, or "0" when the lookup throws or the name is null.
     */
    fun getAppVersion(): String {
        val version = runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        }.getOrNull()
        return version ?: "0"
    }

    fun getDictionaryWords(): List<String>? {
        return dictionaryWordsState.value
    }

    /**
     * Fetches the next older account page, starting from historyCursor, and merges it under the
     * shown lines.
     */
    suspend fun loadMoreLines() {
        // Skips while a page is loading, after a short page has ended paging, or while sync is
        // off.
        if (loadingMore.value || !canLoadMore.value || !prefs.getSyncWithAccount()) {
            return
        }
        loadingMore.value = true
        // The cursor comes from the account's pages alone: the lines from local history are left
        // out of it, and the account's own "android" lines stay in.
        val older = withContext(Dispatchers.IO) { FolApi.fetchHistory(session, historyCursor) }
        if (older != null) {
            setLines(mergeLines(getLines(), older))
            // An empty page keeps the old cursor, because minOfOrNull then gives null.
            historyCursor = older.minOfOrNull { it.createdAt } ?: historyCursor
            canLoadMore.value = older.size >= 40
        }
        loadingMore.value = false
    }

    /**
     * Replaces the shown words with the account's dictionary whenever the fetch succeeds.
     */
    suspend fun fetchRemoteWords() {
        if (!session.hasValidAccess()) {
            return
        }
        val remote = withContext(Dispatchers.IO) { FolApi.fetchDictionary(session) }
        if (remote != null) {
            setDictionaryWords(remote)
            setErrorMessage(null)
            return
        }
        // A failed fetch keeps any list already shown. Only a list never loaded (null) becomes
        // empty, with an error, so the screen stops waiting.
        if (getDictionaryWords() == null) {
            setDictionaryWords(emptyList())
            setErrorMessage("Couldn't reach Voxa — your words show when it is back.")
        }
    }

    suspend fun openAccountPage(context: Context) {
        // If the server gives no URL, a fixed account page is opened instead.
        val url = withContext(Dispatchers.IO) { FolApi.accountPageUrl(session) } ?: "https://voxa.example/account"
        runCatching {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. A missing
            // handler throws, and runCatching swallows it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Asks the server to reformat a line with the current writing settings, then writes the new
     * text to the screen, the local file and the account.
     */
    suspend fun editLine(line: HistoryLine) {
        // Only one reformat runs at a time. Further calls return until the current one clears
        // inFlightLineId.
        if (inFlightLineId.value != null) {
            return
        }
        inFlightLineId.value = line.id
        // The options join the stored preferences with the current hour of day and the line's app
        // name. Any voice other than Verbatim is sent as "clean".
        val options = FolApi.formFields(
            prefs.getLanguage().code,
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            if (prefs.getVoice() == VoiceChoice.Verbatim) "verbatim" else "clean",
            prefs.getDigits(),
            prefs.getLists(),
            prefs.getSpokenEmoji(),
            prefs.getSpokenCommands(),
            prefs.getMaskSwearing(),
            line.appName,
            prefs.getSentenceLines()
        )
        val rewritten = withContext(Dispatchers.IO) { FolApi.reformat(session, line, options) }
        // The gate is cleared before the result is checked, so a failed or unchanged reformat also
        // frees it.
        inFlightLineId.value = null
        // Null, blank or identical text changes nothing on screen or in storage.
        if (rewritten == null || rewritten.isBlank() || rewritten == line.text) {
            return
        }
        setLines(getLines().map { if (it.id == line.id) it.copy(text = rewritten) else it })
        // A line dictated here takes the new text in local history too, which wins on the next load.
        val store = localHistory()
        runCatching {
            if (store.file.exists()) {
                val lines = store.json.parseToJsonElement(store.file.readText()).jsonArray.map { element ->
                    val elementId = runCatching { element.jsonObject["id"]?.jsonPrimitive?.content }.getOrNull()
                    // Only the "text" field of the matching entry is replaced, and its other
                    // fields stay as stored.
                    if (elementId == line.id) JsonObject(element.jsonObject + ("text" to JsonPrimitive(rewritten))) else element
                }
                store.file.writeText(JsonArray(lines).toString())
            }
        }
        withContext(Dispatchers.IO) { FolApi.updateHistoryText(session, line.id, rewritten) }
    }

    /**
     * Copies the account's writing settings into local preferences.
     */
    suspend fun applyRemoteSettings() {
        // Runs only while followAccountSettings is on. A failed fetch returns before anything is
        // written.
        if (!prefs.prefs.getBoolean("followAccountSettings", false)) {
            return
        }
        val accountSettings: AccountSettings =
            withContext(Dispatchers.IO) { FolApi.fetchSettings(session) } ?: return
        settingsChangedBy.value = accountSettings.writtenBy
        settingsChangedAt.value = accountSettings.updatedAt
        val settings = accountSettings.values
        val sharedPrefs = prefs.prefs
        // Each key is applied only when it is present, has the expected type and differs from the
        // stored value. changed lets the revision be raised just once for any number of writes.
        var changed = false
        (settings["mode"] as? String)?.let { mode ->
            val voice = if (mode == "verbatim") VoiceChoice.Verbatim else VoiceChoice.Clean
            if (voice != prefs.getVoice()) {
                sharedPrefs.edit().putString("voice", voice.key).apply()
                changed = true
            }
        }
        (settings["language"] as? String)?.let { code ->
            val language = Language.fromCode(code)
            if (language != prefs.getLanguage()) {
                prefs.setLanguage(language)
                changed = true
            }
        }
        (settings["translateTo"] as? String)?.let { code ->
            val target = Language.fromCode(code)
            // Both sides go through Language.fromCode, so a stored code and an account code that
            // map to the same language write nothing.
            if (target != Language.fromCode(sharedPrefs.getString("translateTarget", null))) {
                sharedPrefs.edit().putString("translateTarget", target.code).apply()
                changed = true
            }
        }
        (settings["sentenceLines"] as? Boolean)?.let { value ->
            if (value != prefs.getSentenceLines()) {
                sharedPrefs.saveBoolean("sentenceLines", value)
                changed = true
            }
        }
        (settings["digits"] as? Boolean)?.let { value ->
            if (value != prefs.getDigits()) {
                sharedPrefs.saveBoolean("digits", value)
                changed = true
            }
        }
        (settings["lists"] as? Boolean)?.let { value ->
            if (value != prefs.getLists()) {
                sharedPrefs.saveBoolean("lists", value)
                changed = true
            }
        }
        (settings["emoji"] as? Boolean)?.let { value ->
            if (value != prefs.getSpokenEmoji()) {
                // The account key "emoji" is stored under the preference spokenEmoji.
                sharedPrefs.saveBoolean("spokenEmoji", value)
                changed = true
            }
        }
        (settings["maskSwearing"] as? Boolean)?.let { value ->
            if (value != prefs.getMaskSwearing()) {
                sharedPrefs.saveBoolean("maskSwearing", value)
                changed = true
            }
        }
        (settings["spokenCommands"] as? Boolean)?.let { value ->
            if (value != prefs.getSpokenCommands()) {
                sharedPrefs.saveBoolean("spokenCommands", value)
                changed = true
            }
        }
        if (changed) {
            bumpRevision()
        }
    }

    /**
     * Rebuilds the permission list from the live system state, in SettingItem order.
     */
    fun refreshPermissions() {
        permissions.value = SettingItem.entries.map { grant ->
            val granted = when (grant) {
                SettingItem.Microphone ->
                    appContext.checkSelfPermission("android.permission.RECORD_AUDIO") == 0
                SettingItem.Notifications ->
                    Build.VERSION.SDK_INT < 33 || appContext.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0
                SettingItem.Accessibility -> {
                    val enabled = runCatching {
                        Settings.Secure.getString(appContext.contentResolver, "enabled_accessibility_services")
                    }.getOrNull()
                    // Looks for this package's accessibility service component in the secure
                    // setting. A null setting or a failed read gives false.
                    enabled?.contains(appContext.packageName + "/" + appContext.packageName + ".service.FolAccessibilityService") == true
                }
                SettingItem.Overlay -> Settings.canDrawOverlays(appContext)
                // Any failure, including a missing PowerManager, counts as not exempt from battery
                // optimization.
                SettingItem.Battery -> runCatching {
                    appContext.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(appContext.packageName)
                }.getOrDefault(false)
            }
            grant to granted
        }
    }

    /**
     * Re-reads local history and keeps the shown lines that are not from "android". An account
     * line from "android" that has no local copy therefore drops off the list until the next
     * fetch.
     */
    fun reloadLines() {
        val local = localHistory().load()
        setLines(mergeLines(local, getLines().filter { it.platform != "android" }))
    }

    fun loadUnsentRecordings() {
        unsentRecordings.value = RecordingStore(appContext).listPending(session.getEmail())
    }

    /**
     * Does nothing without valid access. When no profile is shown yet, a cached one for the same
     * email is shown before the network calls return.
     */
    suspend fun refreshAccount() {
        if (!session.hasValidAccess()) {
            return
        }
        // The file cache is read only on the first load, while no profile is in state.
        if (getAccount() == null && session.hasValidAccess()) {
            val cache = statsCache()
            val key = cache.key
            val cached: Pair<UserProfile?, UsageStats?> =
                if (key != null && !key.isBlank() && cache.file().exists()) {
                    runCatching {
                        val root = Json.parseToJsonElement(cache.file().readText()).jsonObject
                        val cachedProfile = root["me"]?.jsonObject?.let { StatsCache.parseProfile(it) }
                        val cachedUsage = root["usage"]?.jsonObject?.let { StatsCache.parseUsage(it) }
                        // A cache written for another account is ignored.
                        if (cachedProfile != null && cachedProfile.email != key) {
                            Pair<UserProfile?, UsageStats?>(null, null)
                        } else {
                            Pair(cachedProfile, cachedUsage)
                        }
                    }.getOrElse { Pair(null, null) }
                } else {
                    Pair(null, null)
                }
            val (cachedProfile, cachedUsage) = cached
            if (cachedProfile != null) {
                accountState.value = cachedProfile
                usage.value = cachedUsage
            }
            cacheKey = session.getEmail()
        }
        syncing.value = true
        // The three fetches run in parallel and coroutineScope waits for all of them. Each may
        // return null on its own.
        val (profile, stats, remote) = coroutineScope {
            val profileJob = async(Dispatchers.IO) { FolApi.fetchProfile(session) }
            val usageJob = async(Dispatchers.IO) { FolApi.fetchUsage(session) }
            val historyJob = async(Dispatchers.IO) { FolApi.fetchHistory(session, null) }
            Triple(profileJob.await(), usageJob.await(), historyJob.await())
        }
        if (profile != null) {
            accountState.value = profile
        }
        if (stats != null) {
            usage.value = stats
            // The total comes from the fresh profile, else from the one already shown, else 0.
            val total = (profile ?: getAccount())?.wordsDictated ?: 0
            val sharedPrefs = prefs.prefs
            val claimed = sharedPrefs.getInt("claimedWordMark", 0)
            // Highest mark reached, if it is above the one already claimed.
            val reached = WordMilestones.marks.lastOrNull { total >= it }?.takeIf { it > claimed }
            if (reached != null) {
                // A first claim, when the stored mark is 0, is saved without a notification.
                val firstClaim = sharedPrefs.getInt("claimedWordMark", 0) == 0
                sharedPrefs.edit().putInt("claimedWordMark", reached).apply()
                if (!firstClaim && sharedPrefs.getBoolean("notifyMilestones", true)) {
                    val manager = appContext.getSystemService(NotificationManager::class.java)
                    if (manager != null) {
                        // Creating a channel with an id that exists already is allowed, so this
                        // runs before each notice.
                        val channel = NotificationChannel("milestones", "Milestones", NotificationManager.IMPORTANCE_DEFAULT)
                        channel.description = "The occasional word you have passed."
                        manager.createNotificationChannel(channel)
                        val launch = PendingIntent.getActivity(
                            appContext,
                            0,
                            appContext.packageManager.getLaunchIntentForPackage(appContext.packageName),
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // For example, 250000 gives "250,000", and 1000000 or more reads "1
                        // million".
                        val title = if (reached >= 1000000) "1 million" else String.format(Locale.US, "%,d", reached)
                        val notification = Notification.Builder(appContext, "milestones")
                            .setContentTitle(title + " words with Voxa")
                            .setContentText("About " + Math.round(reached / 40.0 / 60.0).toInt() + " hours you did not spend typing.")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentIntent(launch)
                            .setAutoCancel(true)
                            .build()
                        runCatching { manager.notify(3, notification) }
                    }
                }
            }
        }
        // Lines are shown from the first fetch at once. After unsynced local lines are pushed, the
        // list is rebuilt from the reloaded local file.
        setLines(mergeLines(localHistory().load(), remote))
        // A failed history fetch (null) turns paging off.
        canLoadMore.value = remote != null && remote.size >= 40
        accountLinked.value = profile != null
        if (remote != null) {
            historyCursor = remote.minOfOrNull { it.createdAt }
            // The upload needs the fresh remote ids, and the second setLines picks up any change
            // to the local file.
            withContext(Dispatchers.IO) { pushUnsyncedLines(remote.map { it.id }.toSet()) }
            setLines(mergeLines(localHistory().load(), remote))
        }
        if (profile != null) {
            // The cache is saved only with a fresh profile; stats may be null.
            withContext(Dispatchers.IO) { statsCache().save(profile, stats) }
            cacheKey = session.getEmail()
            lastSyncTime.value = System.currentTimeMillis()
        }
        applyRemoteSettings()
        // Waits for Play's update info. The success, failure and exception paths share one
        // AtomicBoolean passed to resumeOnce, and every failure gives null.
        val latest = suspendCancellableCoroutine<Int?> { continuation ->
            val done = AtomicBoolean(false)
            runCatching {
                val task = AppUpdateManagerFactory.create(appContext).appUpdateInfo
                task.addOnSuccessListener { info -> resumeOnce(done, continuation, info.availableVersionCode()) }
                task.addOnFailureListener { resumeOnce(done, continuation, null) }
            }.onFailure { resumeOnce(done, continuation, null) }
        }
        // refreshUpdateState compares this value with the installed build later.
        offeredVersionCode.value = latest
        syncing.value = false
        initialized.value = true
    }

    /**
     * Profile and usage are fetched one after the other. A failed profile fetch ends without
     * touching state.
     */
    suspend fun refreshProfile() {
        if (!session.hasValidAccess()) {
            return
        }
        val profile = withContext(Dispatchers.IO) { FolApi.fetchProfile(session) } ?: return
        val stats = withContext(Dispatchers.IO) { FolApi.fetchUsage(session) }
        accountState.value = profile
        if (stats != null) {
            usage.value = stats
        }
        withContext(Dispatchers.IO) { statsCache().save(profile, stats) }
    }

    suspend fun removeWordByText(word: String) {
        // A snapshot for rollback. List minus drops only the first entry equal to the word,
        // comparing with case.
        val before = getDictionaryWords()
        setDictionaryWords((getDictionaryWords() ?: emptyList()) - word)
        val removed = withContext(Dispatchers.IO) { FolApi.removeDictionaryWord(session, word) }
        if (removed) {
            setErrorMessage(null)
        } else {
            setDictionaryWords(before)
            setErrorMessage("Couldn't remove “" + word + "” — try again.")
        }
    }

    fun setLines(list: List<HistoryLine>) {
        linesState.value = list
    }

    /** The read-aloud voice picked in settings (pref `readVoice`); null for the phone's own. */
    val readVoice = mutableStateOf(prefs.prefs.getString("readVoice", null))

    /** True while a newer build than this one is offered and its notice was not dismissed. */
    val updateReady = mutableStateOf(false)

    /** Sends a kept recording again (MultiActionLambda kind 7). */
    fun sendEntry(entry: RecordingEntry) {
        MultiActionLambda(this, 7, entry).invoke()
    }

    /**
     * Sends the stored writing settings to the account (PUT /me/settings), as accountSyncCheck
     * does after a save while the app follows the account; false when the account did not take them.
     */
    suspend fun applyAccountSettings(): Boolean = coroutineScope { PushSettingsJob(this@HomeViewModel).invoke(this) }

    /** Usage changes after a send: profile and usage are fetched again in the background. */
    fun refreshUsage() {
        // The work runs on the main dispatcher through a new MainScope, so the caller does not
        // wait for it.
        MainScope().launch { refreshProfile() }
    }

    /** Reads the read-aloud voice again after the picker saved it. */
    fun refreshVoice() {
        readVoice.value = prefs.prefs.getString("readVoice", null)
    }

    /**
     * The update notice shows while the store offers a build above this one and that build was
     * not dismissed. refreshAccount keeps the offered version code in [offeredVersionCode].
     */
    fun refreshUpdateState() {
        val offered = offeredVersionCode.value
        // For example, offered 42, installed 41 and dismissed 0 give true. Once 42 is stored as
        // updateDismissed, it gives false. A failed lookup counts the installed code as 0.
        updateReady.value = offered != null &&
            offered > runCatching { appContext.packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode }.getOrDefault(0L) &&
            offered != prefs.prefs.getInt("updateDismissed", 0)
    }

    /** Sends one line to the account; null when the call could not be made. */
    suspend fun syncSession(line: HistoryLine): HistorySaveResult? =
        withContext(Dispatchers.IO) {
            FolApi.saveHistoryLine(session, getAppVersion(), line.id, line.text, line.appName, line.createdAt, line.kind)
        }

    /** [editLine] for [line] when there is one: polish it again and send the new text. */
    suspend fun editLineIfAny(line: HistoryLine?) {
        if (line != null) {
            editLine(line)
        }
    }

    /** The milestone notices switch; observers see the change through the revision. */
    fun setMilestonesEnabled(enabled: Boolean) {
        prefs.prefs.edit().putBoolean("notifyMilestones", enabled).apply()
        bumpRevision()
    }

    /** Puts the bubble back on the right, at its default height. */
    fun resetBubble(store: SettingsStore) {
        // Both edits go to the store passed in, not to this.prefs.
        store.prefs.edit().putBoolean("bubbleOnLeft", false).apply()
        store.prefs.edit().remove("bubbleBottom").apply()
        bumpRevision()
    }

    companion object {
        // Lines from the first list win over lines with the same id from the second.
        fun mergeLines(primary: List<HistoryLine>, secondary: List<HistoryLine>?): List<HistoryLine> {
            // Insertion order keeps the primary lines first before sorting, and the first put by
            // id wins.
            val merged = LinkedHashMap<String, HistoryLine>()
            for (line in primary) {
                merged[line.id] = line
            }
            for (line in secondary ?: emptyList()) {
                // For example, primary [a "hi"] and secondary [a "hello", b] give a "hi" and b.
                // The secondary copy of a is dropped.
                merged.putIfAbsent(line.id, line)
            }
            // Newest first
            return merged.values.sortedWith(compareByDescending { it.createdAt })
        }
    }
}
