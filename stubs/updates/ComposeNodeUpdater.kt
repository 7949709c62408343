// `updates.ComposeNodeUpdater.updateKeyHash(hash, composer, hash, setter)` = the outlined compositeKeyHash update of Layout (same as A1.d_2.p).
package updates

import androidx.compose.runtime.Composer

object ComposeNodeUpdater {
    @JvmStatic
    fun <T> updateKeyHash(remembered: Int, composer: Composer, applied: Int, setter: T.(Int) -> Unit) =
        A1.d_2.p(remembered, composer, applied, setter)
}
