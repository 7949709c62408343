/*
 * Pins the exact text of the shared formatters for grouped counts, relative times and parsed
 * timestamps.
 */
package app.extras

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

/** The word counts and times the stats, account and settings screens show. */
class FormatsTest {
    @Test
    fun countsAreGroupedByThousandsWhateverTheLocale() {
        val before = Locale.getDefault()
        // German formatting groups with periods, so getting commas shows that the grouping ignores
        // the default locale. The finally block restores the old default so other tests are not
        // affected.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("999", formatWithCommas(999))
            assertEquals("12,500", formatWithCommas(12500))
            assertEquals("1,000,000", 1000000.formatWithCommas())
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun relativeTimeSteps() {
        // `now` is passed in rather than read from the clock, which keeps every expected label
        // fixed.
        val now = 1_750_000_000_000L
        val minute = 60_000L
        assertEquals("just now", formatRelativeTime(now - 59_000, now))
        // A time in the future still reads as "just now".
        assertEquals("just now", formatRelativeTime(now + 5 * minute, now))
        assertEquals("5 min ago", formatRelativeTime(now - 5 * minute, now))
        assertEquals("3 h ago", formatRelativeTime(now - 3 * 60 * minute, now))
        // Thirty hours back falls past the hour range, so it reads "yesterday".
        assertEquals("yesterday", formatRelativeTime(now - 30 * 60 * minute, now))
        assertEquals("4 days ago", formatRelativeTime(now - 4 * 24 * 60 * minute, now))
        assertEquals("2 Mar 2025", formatRelativeTime(1740916800000L, now))
    }

    @Test
    fun timestampsParseFromMillisOrIso() {
        assertEquals(1740916800000L, parseTimestamp("1740916800000"))
        assertEquals(1740916800000L, parseTimestamp("2025-03-02T12:00:00Z"))
        // This one-hour offset and the Z form above name the same instant, so both parse to the
        // same millis.
        assertEquals(1740916800000L, parseTimestamp("2025-03-02T13:00:00+01:00"))
        assertNull(parseTimestamp(""))
        assertNull(parseTimestamp("last Tuesday"))
    }
}
