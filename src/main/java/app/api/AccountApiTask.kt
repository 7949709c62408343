/*
 * Each class here is a function object that keeps its request data from construction and, when
 * invoked with an auth token, makes one call through FolApi.openConnection. The steps run in a
 * fixed order: open the connection, set the timeouts, get the response code, read the body,
 * disconnect, and then map the code to a result. The body is parsed only when the status is 200.
 * Any exception inside runCatching becomes null or AccountDeleteResult.Failed, so callers never
 * see a thrown error. The last two classes set accessibility content descriptions.
 */
package app.api

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.api.ResponseParser.getString

/** GET /usage/summary for the last 70 days; null on failure. */
internal class AccountUsageSummaryTask(
    private val versionName: String,
) : (String) -> UsageStats? {
    override fun invoke(token: String): UsageStats? {
        return runCatching {
            // The request always covers a fixed window of 70 days; the caller cannot change it.
            val c = FolApi.openConnection("/usage/summary?days=70", "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 20_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            // Any status other than 200, including other 2xx codes, gives null. This matches what
            // a network or parse failure returns, so callers cannot tell the two apart.
            if (code == 200) ResponseParser.parseStats(raw) else null
        }.getOrNull()
    }
}

/** GET /me; null on failure. */
internal class AccountProfileTask(
    private val versionName: String,
) : (String) -> UserProfile? {
    override fun invoke(token: String): UserProfile? {
        return runCatching {
            val c = FolApi.openConnection("/me", "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            if (code == 200) ResponseParser.parseAccount(raw) else null
        }.getOrNull()
    }
}

/** GET /me/settings; null on failure. */
internal class AccountSettingsTask(
    private val versionName: String,
) : (String) -> AccountSettings? {
    override fun invoke(token: String): AccountSettings? {
        return runCatching {
            val c = FolApi.openConnection("/me/settings", "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            if (code == 200) ResponseParser.parseSettings(raw) else null
        }.getOrNull()
    }
}

/** GET /library; null on failure. */
internal class AccountWordsTask(
    private val versionName: String,
) : (String) -> List<String>? {
    override fun invoke(token: String): List<String>? {
        return runCatching {
            val c = FolApi.openConnection("/library", "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 20_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            if (code == 200) ResponseParser.parseWords(raw) else null
        }.getOrNull()
    }
}

/** GET /me/grants; null on failure. */
internal class AccountGrantsTask(
    private val versionName: String,
) : (String) -> List<*>? {
    override fun invoke(token: String): List<*>? {
        return runCatching {
            val c = FolApi.openConnection("/me/grants", "GET", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            if (code == 200) ResponseParser.parseGrants(raw) else null
        }.getOrNull()
    }
}

/** POST /billing/handoff; returns the response's "url" value, null on failure. */
internal class AccountPortalHandoffTask(
    private val versionName: String,
) : (String) -> String? {
    override fun invoke(token: String): String? {
        return runCatching {
            val c = FolApi.openConnection("/billing/handoff", "POST", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 15_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            // The value is null on a non-200 status, or when parseObject returns null for the
            // body.
            if (code == 200) ResponseParser.parseObject(raw)?.getString("url") else null
        }.getOrNull()
    }
}

/** DELETE /me. A non-empty server error message is passed on; otherwise a failure is UseTryAgain. */
internal class AccountDeleteTask(
    private val versionName: String,
) : (String) -> AccountDeleteResult {
    override fun invoke(token: String): AccountDeleteResult {
        return runCatching {
            val c = FolApi.openConnection("/me", "DELETE", token, versionName)
            c.connectTimeout = 15_000
            c.readTimeout = 30_000
            val code = c.recordResponseCode()
            val raw = c.readBody()
            c.disconnect()
            // The error message is read from the body whatever the status is. Blank messages
            // become null so they fall through to Failed.
            val serverMessage = ResponseParser.parseError(raw)?.second?.takeIf { it.isNotEmpty() }
            when {
                code in 200..299 -> Deleted
                code == 401 -> Unconfirmed
                serverMessage != null -> Refused(serverMessage)
                else -> AccountDeleteResult.Failed
            }
        }.getOrDefault(AccountDeleteResult.Failed)
    }
}

/** Semantics block that sets [label] on the receiver. */
internal class LabelSemantics(
    private val label: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = label
    }
}

/** Semantics block that sets "Remove <label>" on the receiver. */
internal class RemoveLabelSemantics(
    private val label: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // For example, label "apple" becomes "Remove apple".
        receiver.contentDescription = "Remove " + label
    }
}
