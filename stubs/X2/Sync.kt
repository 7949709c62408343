// Obfuscated kotlinx.coroutines.sync names (package X2): `X2.c_2` = MutexImpl (internal) as its public Mutex, `lock.d(owner)` = unlock(owner); `X2.b_2` = MutexImpl's private CancellableContinuationWithOwner (only passed through).
package X2

import kotlinx.coroutines.sync.Mutex

typealias c_2 = Mutex
typealias b_2 = Any

/** `lock.d(owner)` = Mutex.unlock(owner) */
fun Mutex.d(owner: Any?) = unlock(owner)
