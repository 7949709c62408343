/*
 * An AuthOutcome variant that carries a set of AuthTokens.
 */
package app.api

data class Approved(val tokens: AuthTokens) : AuthOutcome
