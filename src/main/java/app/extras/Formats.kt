// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale

/** A count with thousands separators, grouped the same on every device: 12500 gives "12,500". */
fun formatWithCommas(value: Int): String = String.format(Locale.US, "%,d", value)

/** [formatWithCommas] as the stats cards call it: `count.formatWithCommas()`. */
@JvmName("formatWithCommasOf")
fun Int.formatWithCommas(): String = formatWithCommas(this)

/**
 * A time the account sent: epoch milliseconds written as digits, or an ISO-8601 date and time
 * ("2025-03-02T10:15:30Z", with or without an offset). Null when it is neither.
 */
fun parseTimestamp(text: String): Long? {
    val trimmed = text.trim()
    if (trimmed.isEmpty()) return null
    // A digit-only string is read as epoch milliseconds, and one too long for a Long gives null
    // here without trying the date parsers. A signed value such as -5 is not all digits, so it
    // falls through to the date parsers.
    if (trimmed.all { it.isDigit() }) return trimmed.toLongOrNull()
    // Instant.parse is tried first. If it throws, OffsetDateTime.parse gets the text, and the
    // result is null only when both throw.
    return runCatching { Instant.parse(trimmed).toEpochMilli() }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(trimmed).toInstant().toEpochMilli() }.getOrNull()
}

/**
 * How long ago [millis] was, in words: "just now" under a minute, then "5 min ago", "3 h ago",
 * "yesterday", "4 days ago", and past a week the date ("2 Mar 2025"). A time in the future reads
 * "just now".
 */
fun formatRelativeTime(millis: Long, now: Long = System.currentTimeMillis()): String {
    // Each unit is truncated by integer division. A time 90 minutes back gives 5400 s, 90 min, 1 h
    // and 0 days, so it reads 1 h ago. A future time gives negative values and lands in just now.
    val seconds = (now - millis) / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24
    return when {
        minutes < 1 -> "just now"
        hours < 1 -> "$minutes min ago"
        days < 1 -> "$hours h ago"
        // days is 1 for anything from 24 to 47 hours back, so yesterday counts elapsed hours, not
        // calendar days. From 7 days on, the date is formatted with US month names.
        days < 2 -> "yesterday"
        days < 7 -> "$days days ago"
        else -> java.text.SimpleDateFormat("d MMM yyyy", Locale.US).format(java.util.Date(millis))
    }
}
