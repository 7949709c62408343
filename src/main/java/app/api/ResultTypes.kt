/*
 * Declares what the account, history, library and speech calls return. Outcomes that carry no data
 * are plain enums or singleton objects, and some sealed outcomes are declared beside their
 * interface rather than inside it.
 */
package app.api

/** DELETE /history/<id>. */
enum class HistoryResult { Ok, Unauthorized, Failed }

/** PUT /library and DELETE /library/item. */
enum class LibraryResult { Ok, Unauthorized, Failed }

/** POST /history; a 403 means the account keeps its history on the device. */
enum class HistorySaveResult { Ok, AccountKeepsHistoryLocal, Failed }

/** POST /speak: the audio, or why there is none. */
sealed interface SpeechResult {
    /**
     * Each outcome here has no data and exactly one instance, so callers can match it with `is` or
     * compare it with `==`.
     */
    object PaymentRequired : SpeechResult
    object Forbidden : SpeechResult
    object Unauthorized : SpeechResult
    object Failed : SpeechResult
}

/** One poll of the device-code sign-in: [Approved] with the tokens, or still waiting, or over. */
sealed interface AuthOutcome

/** The code is not approved yet: poll again. */
object DevicePending : AuthOutcome

/** The code expired before it was approved (410). */
object DeviceExpired : AuthOutcome

/** No usable answer (a network error or an unexpected status): poll again. */
object DeviceUnknown : AuthOutcome

/** DELETE /me: [Deleted], [Refused] with the server's message, [Unconfirmed] (401), or [Failed]. */
sealed interface AccountDeleteResult {
    /** No answer, or one without a message: nothing was deleted. */
    object Failed : AccountDeleteResult
}

object Deleted : AccountDeleteResult

object Unconfirmed : AccountDeleteResult
