// `U2.q_2` = kotlinx.coroutines.internal.ScopeCoroutine (internal), named here by its public supertype Job; `S(state)` = makeCompletingOnce.
package U2

import kotlinx.coroutines.Job

typealias q_2 = Job

/** `coroutine.S(state)` = JobSupport.makeCompletingOnce */
fun Job.S(proposedUpdate: Any?): Any? = ScopeCoroutines.S(this, proposedUpdate)
