// Invented package lambdas = androidx.compose.runtime.internal: `ComposableLambdas.remember(key, tracked, block, composer)` = rememberComposableLambda; `new ComposableLambda(key, block, tracked)` = composableLambdaInstance (ComposableLambdaImpl).
package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableLambdas {
    @JvmStatic
    fun remember(key: Int, tracked: Boolean, block: Any, composer: Composer): androidx.compose.runtime.internal.ComposableLambda =
        P.f_2.b(key, tracked, block, composer)
}

/** `new ComposableLambda(key, block, tracked)` = ComposableLambdaImpl(key, tracked, block), as P.a_2. */
class ComposableLambda(key: Int, block: Any, tracked: Boolean) :
    androidx.compose.runtime.internal.ComposableLambda by composableLambdaInstance(key, tracked, block)
