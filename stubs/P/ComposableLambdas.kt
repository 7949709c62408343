// Obfuscated androidx.compose.runtime.internal names (package P): ComposableLambdaImpl (P.a_2) and ComposableLambdaKt (P.f_2).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda

/** `new P.a_2(key, block, tracked)` = ComposableLambdaImpl(key, tracked, block) as composableLambdaInstance(key, tracked,
 *  block) makes it (ComposableLambdaImpl is internal and final): a ComposableLambda handing every invoke to that instance. */
class a_2(key: Int, block: Any, tracked: Boolean) : ComposableLambda by composableLambdaInstance(key, tracked, block)

/** `P.f_2.b(key, tracked, block, composer)` = rememberComposableLambda(key, tracked, block) with an explicit composer:
 *  the remembered lambda takes each new block, as rememberComposableLambda's does. */
object f_2 {
    @JvmStatic
    fun b(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambda {
        composer.startReplaceGroup(key)
        val lambda = composer.rememberedValue().let {
            if (it === Composer.Empty) composableLambdaInstance(key, tracked, block).also { l -> composer.updateRememberedValue(l) }
            else (it as ComposableLambdaImpl).also { l -> l.update(block) }
        }
        composer.endReplaceGroup()
        return lambda
    }
}
