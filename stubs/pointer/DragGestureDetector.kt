// androidx.compose.foundation.gestures.DragGestureDetectorKt's internal mouseToTouchSlopRatio.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pointer

/** mouseToTouchSlopRatio (internal): a mouse's slop relative to the touch slop. */
val mouseToTouchSlopRatio: Float = androidx.compose.foundation.gestures.mouseToTouchSlopRatio
