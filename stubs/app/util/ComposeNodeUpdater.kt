// `app.util.ComposeNodeUpdater.applyKeyHash(hash, composer, hash, setter)` = the outlined compositeKeyHash update of Layout (same as A1.d_2.p).
package app.util

import androidx.compose.runtime.Composer

object ComposeNodeUpdater {
    @JvmStatic
    fun <T> applyKeyHash(remembered: Int, composer: Composer, applied: Int, setter: T.(Int) -> Unit) =
        A1.d_2.p(remembered, composer, applied, setter)
}
