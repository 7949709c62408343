package app.api

data class AuthSession(val accessToken: String, val refreshToken: String?, val email: String?) {
    /**
     * Prints every field, both tokens included, under the label Tokens.
     */
    override fun toString(): String =
        "Tokens(accessToken=$accessToken, refreshToken=$refreshToken, email=$email)"
}
