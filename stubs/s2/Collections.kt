// `s2.l_2` = kotlin.collections.ArraysKt (s2 = kotlin.collections).
package s2

object l_2 {
    /** `U(array)` = array.fill(null) */
    @JvmStatic fun <T> U(array: Array<T?>) = array.fill(null)
}
