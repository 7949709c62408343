// `m2.a_2()` = Google ID's Credential Manager option (GetGoogleIdOption) for this app's server client id. The id
// is not written in the code: it comes from the `fol.googleClientId` setting, with no default.
package m2

import com.google.android.libraries.identity.googleid.GetGoogleIdOption

/** The option asking Credential Manager for a Google ID token for any of the phone's accounts. */
fun a_2(): GetGoogleIdOption =
    GetGoogleIdOption.Builder()
        .setServerClientId(System.getProperty("fol.googleClientId") ?: "")
        .setFilterByAuthorizedAccounts(false)
        .build()
