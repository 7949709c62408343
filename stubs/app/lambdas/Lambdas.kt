// Invented package app.lambdas = androidx.compose.runtime.internal names: a content lambda with a receiver (ContentLambda = the Function3 a ComposableLambda is), rememberComposableLambda (LambdaFactory.rememberLambda).
package app.lambdas

import androidx.compose.runtime.Composer

/** `ContentLambda` = `@Composable R.() -> Unit` as invoked: (receiver, composer, changed) */
typealias ContentLambda = (Any?, Composer, Int) -> Any?

object LambdaFactory {
    /** `rememberLambda(key, tracked, block, composer)` = rememberComposableLambda (as P.f_2.b) */
    @JvmStatic
    fun rememberLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): androidx.compose.runtime.internal.ComposableLambda =
        P.f_2.b(key, tracked, block, composer)
}
