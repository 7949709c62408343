/*
 * Moves and resizes the overlay window step by step while a ValueAnimator runs, blending from the
 * start size and position to those held in params by the animated fraction.
 */
package app.overlay

import android.animation.ValueAnimator
import android.view.WindowManager
import android.widget.FrameLayout
import app.extras.toFailure

class ResizeAnimationListener(
    val controller: BubbleOverlay,
    val startWidth: Int,
    val params: WindowManager.LayoutParams,
    val startHeight: Int,
    val startX: Int,
    val startY: Int,
    val bottomLimit: Int,
    animator: ValueAnimator,
    val view: FrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        // For example, start width 40, target 200 and progress 0.5 give 120.
        val newWidth = ((params.width - startWidth) * progress + startWidth).toInt()
        val newHeight = (params.height - startHeight) * progress + startHeight
        val resizedParams = BubbleOverlay.createLayoutParams(newWidth, newHeight.toInt())
        resizedParams.x = (((params.x - startX) * progress) + startX).toInt()
        resizedParams.y = (((params.y - startY) * progress) + startY).toInt()
        val unclampedY = resizedParams.y
        // Keeps the bottom edge at or above bottomLimit; a limit of 2000 and height 120 cap y at
        // 1880.
        val maxBottom = bottomLimit - resizedParams.height
        resizedParams.y = unclampedY.coerceAtMost(maxBottom)
        // Layouts under 1 px are skipped, and update failures go to toFailure instead of being
        // thrown.
        if (resizedParams.width >= 1 && resizedParams.height >= 1) {
            try {
                controller.windowManager.updateViewLayout(view, resizedParams)
            } catch (throwable: Throwable) {
                throwable.toFailure()
            }
        }
    }
}
