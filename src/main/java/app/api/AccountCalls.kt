/*
 * Routes account requests: AccountApiTask turns a numeric kind into one of the per-endpoint task
 * classes and runs it with the access token, and AccountApi offers the settings load as a plain
 * function.
 */
package app.api

/**
 * One account call picked by [kind], as the view model's loaders name them: 0 GET /usage/summary,
 * 3 GET /library, 4 GET /me/grants, 5 POST /billing/handoff, any other GET /me. [versionName] is
 * sent in the client header.
 */
class AccountApiTask(private val versionName: String, private val kind: Int) : (String) -> Any? {
    /**
     * A new task object is built on every call, so nothing carries over between requests; kinds 1,
     * 2 and negative kinds also reach the profile call.
     */
    override fun invoke(token: String): Any? = when (kind) {
        0 -> AccountUsageSummaryTask(versionName)(token)
        3 -> AccountWordsTask(versionName)(token)
        4 -> AccountGrantsTask(versionName)(token)
        5 -> AccountPortalHandoffTask(versionName)(token)
        else -> AccountProfileTask(versionName)(token)
    }
}

/** The account calls the settings loader names. */
object AccountApi {
    /** GET /me/settings with the access [token]; null on failure. */
    fun loadSettings(token: String, appVersion: String): AccountSettings? = AccountSettingsTask(appVersion)(token)
}
