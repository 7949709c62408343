package app.api

/**
 * Result of one transcription delivery: [Text], [Failed], [OutOfWords], [SignedOut] or [Offline].
 */
sealed interface DeliveryResult

/** The server refused the access token and it could not be refreshed: sign in again. */
object SignedOut : DeliveryResult

/** The request did not reach the server. */
object Offline : DeliveryResult
