// `P2.w_2` = kotlinx.coroutines.JobSupportKt internals named by the copy of startUndispatchedOrReturn.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P2

import kotlinx.coroutines.unboxState

/** `P2.w_2`: e = COMPLETING_WAITING_CHILDREN, u(state) = unboxState. */
object w_2 {
    @JvmField val e: Any = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
    @JvmStatic fun u(state: Any?): Any? = state.unboxState()
}
