package app.extras

import android.content.SharedPreferences

/** Writes one boolean setting. */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
