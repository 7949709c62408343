// `Z2.b_2` = okhttp3.internal.Util: d = UTC.
package Z2

import java.util.TimeZone

object b_2 {
    @JvmField val d: TimeZone = okhttp3.internal.UTC
}
