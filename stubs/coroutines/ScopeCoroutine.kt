// kotlinx.coroutines internals that DictationUtils' copy of startUndispatchedOrReturn uses: JobSupport.makeCompletingOnce (the coroutine, a ScopeCoroutine, is internal: named by its public supertype Job), COMPLETING_WAITING_CHILDREN and unboxState.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.unboxState as unboxJobState

/** JobSupport.makeCompletingOnce (internal) */
fun Job.makeCompletingOnce(proposedUpdate: Any?): Any? = JobSupportCalls.makeCompletingOnce(this, proposedUpdate)

/** JobSupportKt.COMPLETING_WAITING_CHILDREN (internal) */
@JvmField val COMPLETING_WAITING_CHILDREN: Any = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

/** JobSupportKt.unboxState (internal) */
fun Any?.unboxState(): Any? = unboxJobState()
