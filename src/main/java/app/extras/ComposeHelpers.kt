// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import android.content.SharedPreferences

/** Writes one boolean setting. */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    // apply() changes the in-memory values at once and writes to disk in the background, reporting
    // no success.
    edit().putBoolean(key, value).apply()
}
