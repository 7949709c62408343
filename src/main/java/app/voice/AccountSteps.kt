/*
 * Sign-in progress is a sealed set of states, so a when over SignInState can cover every case. The
 * failure endings are nested objects, and the other states are top-level types in this package.
 */
package app.voice

/**
 * The account part of the home screen, and what a sign-in reports as it goes: no account yet, the
 * Google picker being put together ([Resolving]), the browser code [Waiting] for approval, signed in
 * ([AccountStep]), or how a sign-in ended. The screens keep it in a state of type [StateMarker].
 */
sealed interface SignInState : StateMarker {
    /** No credential could be had and the browser flow was not asked for. */
    object Declined : SignInState

    /** The picker was dismissed, or the browser sign-in was cancelled. */
    object Cancelled : SignInState

    /** Fol could not be reached, or it did not take the credential. */
    object Unavailable : SignInState

    /** The browser code expired before it was approved. */
    object Timeout : SignInState

    /**
     * Factories named like the types, so callers write SignInState.AccountStep(email) or
     * SignInState.Waiting(url, expiry). The full app.voice names keep each factory from resolving
     * to itself.
     */
    companion object {
        fun AccountStep(email: String?) = app.voice.AccountStep(email)

        fun Waiting(url: String, expiresAtMillis: Long) = app.voice.Waiting(url, expiresAtMillis)
    }
}

/** Not signed in: the sign-in buttons show. */
object NoAccountStep : SignInState

/** The Google account picker is being put together. */
object Resolving : SignInState

/** Signed in as [email]. */
data class AccountStep(val email: String?) : SignInState
