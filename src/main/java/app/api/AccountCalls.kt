package app.api

/**
 * One account call picked by [kind], as the view model's loaders name them: 0 GET /usage/summary,
 * 3 GET /library, 4 GET /me/grants, 5 POST /billing/handoff, any other GET /me. [baseUrl] is the
 * version name sent in the client header.
 */
class AccountApiTask(private val baseUrl: String, private val kind: Int) : (String) -> Any? {
    override fun invoke(token: String): Any? = when (kind) {
        0 -> AccountUsageSummaryTask(baseUrl)(token)
        3 -> AccountWordsTask(baseUrl)(token)
        4 -> AccountGrantsTask(baseUrl)(token)
        5 -> AccountPortalHandoffTask(baseUrl)(token)
        else -> AccountAccountTask(baseUrl)(token)
    }
}

/** The account calls the settings loader names. */
object AccountApi {
    /** GET /me/settings with [session] as the access token; null on failure. */
    fun loadSettings(session: String, appVersion: String): AccountSettings? = AccountSettingsTask(appVersion)(session)
}
