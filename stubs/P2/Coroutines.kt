// Obfuscated kotlinx.coroutines names (package P2).
package P2

/** `P2.q_2` = kotlinx.coroutines.CoroutineDispatcher (LambdaDispatcher's default branch is CoroutineDispatcher.Key's
 *  safe-cast lambda `{ it as? CoroutineDispatcher }`). */
typealias q_2 = kotlinx.coroutines.CoroutineDispatcher
