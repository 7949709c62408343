// okhttp3.Cookie's companion date patterns (private there; read from the real class), as DictationUtils' copy of parseDateTime uses them.
package cookie

import java.util.regex.Pattern

object CookiePatterns {
    private fun pattern(name: String): Pattern =
        okhttp3.Cookie::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as Pattern

    @JvmField val YEAR_PATTERN: Pattern = pattern("YEAR_PATTERN")
    @JvmField val MONTH_PATTERN: Pattern = pattern("MONTH_PATTERN")
    @JvmField val DAY_OF_MONTH_PATTERN: Pattern = pattern("DAY_OF_MONTH_PATTERN")
    @JvmField val TIME_PATTERN: Pattern = pattern("TIME_PATTERN")
}
