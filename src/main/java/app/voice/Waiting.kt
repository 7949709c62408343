/*
 * A SignInState carrying a URL and its expiry time in milliseconds.
 */
package app.voice

data class Waiting(
    val url: String,
    val expiresAtMillis: Long,
) : SignInState
