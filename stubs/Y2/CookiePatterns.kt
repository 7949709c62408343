// `Y2.i_2` = okhttp3.Cookie's companion date patterns (private there; read from the real class): j = YEAR, k = MONTH, l = DAY_OF_MONTH, m = TIME.
package Y2

import java.util.regex.Pattern

object i_2 {
    private fun pattern(name: String): Pattern =
        okhttp3.Cookie::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as Pattern

    @JvmField val j: Pattern = pattern("YEAR_PATTERN")
    @JvmField val k: Pattern = pattern("MONTH_PATTERN")
    @JvmField val l: Pattern = pattern("DAY_OF_MONTH_PATTERN")
    @JvmField val m: Pattern = pattern("TIME_PATTERN")
}
