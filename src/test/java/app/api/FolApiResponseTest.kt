/*
 * Calls FolApi.parseTranscribeResponse directly with a status code and a body string, with no
 * network, and compares whole result values. A result is SignedOut, Failed with a message and a
 * retry flag, OutOfWords with its message, or Text holding a Transcript.
 */
package app.api

import org.junit.Assert.assertEquals
import org.junit.Test

/** How FolApi reads a /transcribe answer into a delivery result. */
class FolApiResponseTest {
    /**
     * message defaults to empty, for the cases where the app's own wording is expected.
     */
    private fun error(code: String, message: String = "") = """{"error":{"code":"$code","message":"$message"}}"""

    @Test
    fun transcribeAnswersMapToResults() {
        // A 401 yields SignedOut, and the server's message is dropped.
        assertEquals(SignedOut, FolApi.parseTranscribeResponse(401, error("token_expired", "Sign in")))

        // Gateway errors are retryable, with a message for each known code.
        assertEquals(Failed("Fol's server is restarting. Try again in a moment.", true), FolApi.parseTranscribeResponse(502, ""))
        // The 503 cases show that the code, not the status, picks the words: service_paused has
        // its own line and an unknown code gets the general one.
        assertEquals(Failed("Fol is paused until midnight UTC.", true), FolApi.parseTranscribeResponse(503, error("service_paused")))
        assertEquals(Failed("Fol could not check your words.", true), FolApi.parseTranscribeResponse(504, error("quota_unavailable")))
        assertEquals(Failed("Fol could not transcribe that.", true), FolApi.parseTranscribeResponse(503, error("other")))

        // Limits end the dictation with their own words; a pro limit keeps the server's.
        assertEquals(
            OutOfWords("You've used this week's free words. They come back when your week resets."),
            FolApi.parseTranscribeResponse(402, error("free_limit_reached", "Spent")),
        )
        // Unlike pro_limit_reached below, these codes ignore the server's message, as the dropped
        // "Spent" shows.
        assertEquals(
            OutOfWords("Fol stopped for today at its daily limit. It is back at midnight UTC."),
            FolApi.parseTranscribeResponse(429, error("daily_limit_reached")),
        )
        assertEquals(OutOfWords("Fair use reached"), FolApi.parseTranscribeResponse(429, error("pro_limit_reached", "Fair use reached")))

        // Other errors keep the server's message; only 5xx may be retried.
        assertEquals(Failed("Bad audio", false), FolApi.parseTranscribeResponse(400, error("bad_audio", "Bad audio")))
        assertEquals(Failed("Fol could not transcribe that.", true), FolApi.parseTranscribeResponse(500, "oops"))

        // Success trims the text (" Hello there. " becomes "Hello there.") and reads heardOthers,
        // sent as the string "false", as false.
        assertEquals(
            Text(Transcript("Hello there.", provider = "stand-in", heardOthers = false, fastPath = true)),
            FolApi.parseTranscribeResponse(200, """{"text":" Hello there. ","provider":"stand-in","heardOthers":"false","fastPath":true}"""),
        )
        assertEquals(Failed("Fol got an answer it could not read.", false), FolApi.parseTranscribeResponse(200, "{}"))
    }
}
