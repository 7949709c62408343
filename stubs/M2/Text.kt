// `M2.j_2` = kotlin.text.StringsKt (M2 = kotlin.text): z0(n, s) = s.take(n).
package M2

object j_2 {
    @JvmStatic fun z0(n: Int, s: String): String = s.take(n)
}
