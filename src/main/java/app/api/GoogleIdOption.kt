package app.api

import com.google.android.libraries.identity.googleid.GetGoogleIdOption

/**
 * The Credential Manager option asking for a Google ID token for any of the phone's accounts, for
 * this app's server client id. The id is not written in the code: it comes from the
 * `fol.googleClientId` system property, with no default.
 */
fun googleIdOption(): GetGoogleIdOption =
    GetGoogleIdOption.Builder()
        .setServerClientId(System.getProperty("fol.googleClientId") ?: "")
        .setFilterByAuthorizedAccounts(false)
        .build()
