/*
 * Builds the usage note from two optional profile fields, joined by one space.
 */
package app.util

import app.api.UserProfile
import app.extras.parseTimestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The note under the account's usage: when the weekly words start again ("Resets Monday, 3
 * March.") and, with a daily safety limit, how much of today's is used. Empty when the account
 * sent neither.
 */
fun usageNote(account: UserProfile): String {
    val notes = ArrayList<String>()
    (account.allowanceResetsAt ?: account.allowanceResetAt)?.let(::parseTimestamp)?.let {
        // allowanceResetsAt is used when present, else allowanceResetAt. SimpleDateFormat uses the
        // device's default time zone, with English names from Locale.US.
        notes.add("Resets " + SimpleDateFormat("EEEE, d MMMM", Locale.US).format(Date(it)) + ".")
    }
    // For example, with only dailySafetyPercent 40, the note is "40% of today's safety limit
    // used."
    account.dailySafetyPercent?.let { notes.add("$it% of today's safety limit used.") }
    return notes.joinToString(" ")
}
