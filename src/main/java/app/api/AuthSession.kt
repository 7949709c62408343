/*
 * Holds an access token, with an optional refresh token and email.
 */
package app.api

data class AuthTokens(val accessToken: String, val refreshToken: String?, val email: String?) {
    override fun toString(): String =
        "Tokens(accessToken=$accessToken, refreshToken=$refreshToken, email=$email)"
}
