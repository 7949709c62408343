/*
 * Moves the overlay window by touch, reading and writing the window manager, root layout, toast
 * view and callbacks that BubbleOverlay owns. A press records where the finger and the window are.
 * Once movement passes the touch slop, each move shifts the window by the finger's offset and
 * tests the finger against a padded zone around a snooze toast, which is added as its own window.
 * Release or cancel removes the toast and restores the saved opacity. It then clicks, snoozes, or
 * stores the side and height in shared preferences before asking the controller to re-show the
 * bubble.
 */
package app.overlay

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.hypot

/**
 * Drags the overlay window. A drag shows a snooze target; dropping on it runs onSnooze. Any
 * other drop saves the side and height, then re-shows the bubble.
 */
class BubbleTouchListener(
    val controller: BubbleOverlay,
    val anchor: ImageView
) : View.OnTouchListener {

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every move is measured from here.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Window x and y at ACTION_DOWN, so the window follows the finger's offset instead of jumping
     * to it.
     */
    var startX = 0
    var startY = 0
    /**
     * Set once movement passes the touch slop; until then the gesture counts as a tap.
     */
    var dragging = false
    /**
     * Whether the finger is inside the padded snooze zone; a change drives the toast scale and the
     * haptic tick.
     */
    var nearSnooze = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val windowManager = controller.windowManager
        val service = controller.service
        val rootLayout = controller.rootLayout
        // With no root window there is nothing to move, so returning false leaves the event
        // unconsumed.
        if (rootLayout == null) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
                nearSnooze = false
                val params = rootLayout.layoutParams as? WindowManager.LayoutParams
                if (params != null) {
                    startX = params.x
                    startY = params.y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // hypot gives the straight-line distance; for example dx 6 and dy 8 make 10 px,
                // which starts a drag only if it exceeds the system touch slop.
                if (!dragging && hypot(dx, dy) > ViewConfiguration.get(service).scaledTouchSlop) {
                    dragging = true
                    // The toast is built only when none is showing; it starts transparent at 80%
                    // scale so the animation below can fade and grow it in.
                    if (controller.toastView == null) {
                        val metrics = service.resources.displayMetrics
                        val toast = TextView(service).apply {
                            text = "☾  Snooze"
                            setTextColor(BubbleOverlay.lightTextColor)
                            textSize = 16f
                            gravity = Gravity.CENTER
                            background = GradientDrawable().also {
                                it.shape = GradientDrawable.RECTANGLE
                                it.cornerRadius = controller.dpToPx(26f).toFloat()
                                it.setColor(BubbleOverlay.darkBrownColor)
                            }
                            alpha = 0f
                            scaleX = 0.8f
                            scaleY = 0.8f
                        }
                        // The toast is 148 by 52 dp, centred horizontally with its bottom 72 dp
                        // above the screen bottom; being not touchable, touches over it pass to
                        // the windows below.
                        val toastParams = BubbleOverlay.createLayoutParams(controller.dpToPx(148f), controller.dpToPx(52f)).apply {
                            flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            x = (metrics.widthPixels - controller.dpToPx(148f)) / 2
                            y = metrics.heightPixels - controller.dpToPx(52f) - controller.dpToPx(72f)
                        }
                        // addView can throw, so the toast is stored on the controller and animated
                        // only if it was really added.
                        val added = runCatching { windowManager.addView(toast, toastParams) }
                        if (added.isSuccess) {
                            controller.toastView = toast
                            toast.animate().alpha(0.92f).scaleX(1f).scaleY(1f).setDuration(140L).start()
                        }
                    }
                }
                if (dragging) {
                    // The new position is the start plus the finger offset; for example start x
                    // 100 and dx 35.6 give x 135.
                    val params = rootLayout.layoutParams as? WindowManager.LayoutParams ?: return true
                    params.x = (startX + dx).toInt()
                    params.y = (startY + dy).toInt()
                    runCatching { windowManager.updateViewLayout(rootLayout, params) }
                    val rawX = event.rawX
                    val rawY = event.rawY
                    val metrics = service.resources.displayMetrics
                    // The zone is the toast rectangle padded by 32 dp on every side; at density 3
                    // on a 1080 px wide screen the toast spans 318 to 762 px and the zone 222 to
                    // 858 px.
                    val zoneLeft = (metrics.widthPixels - controller.dpToPx(148f)) / 2f - controller.dpToPx(32f)
                    val zoneRight = (metrics.widthPixels + controller.dpToPx(148f)) / 2f + controller.dpToPx(32f)
                    val zoneTop = (metrics.heightPixels - controller.dpToPx(72f) - controller.dpToPx(52f)).toFloat() - controller.dpToPx(32f)
                    val zoneBottom = (metrics.heightPixels - controller.dpToPx(72f)).toFloat() + controller.dpToPx(32f)
                    val inZone = rawX >= zoneLeft && rawX <= zoneRight && rawY >= zoneTop && rawY <= zoneBottom
                    // Only a change of zone state animates the toast, to 125% inside or 100%
                    // outside, and the haptic tick fires only on entering.
                    if (inZone != nearSnooze) {
                        nearSnooze = inZone
                        val scale = if (nearSnooze) 1.25f else 1f
                        controller.toastView?.animate()?.scaleX(scale)?.scaleY(scale)?.setDuration(120L)?.start()
                        if (nearSnooze) {
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }
                    }
                    // Dims the bubble while it is over the snooze zone.
                    view.alpha = if (nearSnooze) 0.55f else 1.0f
                }
            }
            MotionEvent.ACTION_UP -> {
                // The toast is cleared from the controller before removal, so no later event
                // reuses a removed view.
                val toastView = controller.toastView
                if (toastView != null) {
                    controller.toastView = null
                    runCatching { windowManager.removeViewImmediate(toastView) }
                }
                val context = anchor.context
                val prefs = context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
                val raw = prefs.getFloat("bubbleOpacity", 1.0f)
                // The stored opacity is clamped to 0.35..1, so the restored alpha is never below
                // 0.35.
                val opacity = raw.coerceIn(0.35f, 1.0f)
                view.alpha = opacity
                // A gesture that never passed the slop is a tap and becomes a click.
                if (!dragging) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        view.performClick()
                    }
                } else if (nearSnooze) {
                    controller.onSnooze?.invoke()
                } else {
                    val lp = rootLayout.layoutParams as? WindowManager.LayoutParams
                    if (lp != null) {
                        val metrics = context.resources.displayMetrics
                        // The side is chosen by the window centre; for example x 100 and width 120
                        // on a 1080 px screen put the centre at 160, left of 540.
                        val onLeft = lp.x + lp.width / 2 < metrics.widthPixels / 2
                        prefs.edit().putBoolean("bubbleOnLeft", onLeft).apply()
                        // The bottom edge is stored as a fraction of screen height; for example y
                        // 1500 plus height 120 on a 2400 px screen gives 0.675.
                        val normalizedBottom = ((lp.y + lp.height).toFloat() / metrics.heightPixels)
                            .coerceIn(0.0f, 1.0f)
                        prefs.edit().putFloat("bubbleBottom", normalizedBottom).apply()
                    }
                    // Re-shows the window at the collapsed bubble size, animating from its dragged
                    // size.
                    controller.showWindow(
                        controller.scaledBubbleSize(40f),
                        controller.scaledBubbleSize(40f),
                        controller.anchorRect,
                        animateResize = true
                    )
                }
            }
            // Cancel ends the gesture like a release, except that it never clicks.
            MotionEvent.ACTION_CANCEL -> {
                val toastView = controller.toastView
                if (toastView != null) {
                    controller.toastView = null
                    runCatching { windowManager.removeViewImmediate(toastView) }
                }
                val context = anchor.context
                val prefs = context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
                val raw = prefs.getFloat("bubbleOpacity", 1.0f)
                val opacity = raw.coerceIn(0.35f, 1.0f)
                view.alpha = opacity
                if (!dragging) return true
                if (nearSnooze) {
                    controller.onSnooze?.invoke()
                    return true
                }
                val lp = rootLayout.layoutParams as? WindowManager.LayoutParams
                if (lp != null) {
                    val metrics = context.resources.displayMetrics
                    val onLeft = lp.x + lp.width / 2 < metrics.widthPixels / 2
                    prefs.edit().putBoolean("bubbleOnLeft", onLeft).apply()
                    val normalizedBottom = ((lp.y + lp.height).toFloat() / metrics.heightPixels)
                        .coerceIn(0.0f, 1.0f)
                    prefs.edit().putFloat("bubbleBottom", normalizedBottom).apply()
                }
                controller.showWindow(
                    controller.scaledBubbleSize(40f),
                    controller.scaledBubbleSize(40f),
                    controller.anchorRect,
                    animateResize = true
                )
            }
        }
        // Every other action is consumed as well.
        return true
    }
}
