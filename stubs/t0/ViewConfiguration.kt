// `t0.R0_2` = androidx.compose.ui.platform.ViewConfiguration, with its single-letter getters.
package t0

import androidx.compose.ui.platform.ViewConfiguration

typealias R0_2 = ViewConfiguration

/** `b()` = doubleTapTimeoutMillis */
fun ViewConfiguration.b(): Long = doubleTapTimeoutMillis
/** `d()` = touchSlop */
fun ViewConfiguration.d(): Float = touchSlop
/** `f()` = handwritingGestureLineMargin */
fun ViewConfiguration.f(): Float = handwritingGestureLineMargin
