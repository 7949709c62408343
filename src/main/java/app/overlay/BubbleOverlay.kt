/*
 * Draws the floating bubble and its cards as plain Android views in an accessibility overlay
 * window, driven by an OverlayState. transitionTo is the entry point: it cancels pending timers,
 * rebuilds the views through applyState, sizes and places the window through showWindow, then arms
 * the fan-out, auto-hide and back-to-button timers for the states that use them. Views pass taps
 * to the service through the callback fields, and all timers and deferred hides are posted to one
 * main-thread handler. removeWindows drops the windows and the root layout, so the next visible
 * state starts from a new FrameLayout.
 */
package app.overlay

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.animation.ValueAnimator
import app.stats.SettingsStore
import app.taltalin.android.R
import app.taltalin.android.service.FolAccessibilityService

/**
 * The bubble over other apps and the cards it opens into, each in an accessibility overlay
 * window. It holds the [state] and hands the user's taps to the service's callbacks.
 */
class BubbleOverlay(@JvmField val service: FolAccessibilityService) {

    companion object {
        @JvmField val lightTextColor: Int = Color.parseColor("#FFF4EC")
        @JvmField val darkBrownColor: Int = Color.parseColor("#3A2A22")
        private val accentColor = Color.parseColor("#EF6A45")

        /** How long the shortcuts stay fanned out without a tap. */
        private const val FAN_MS = 8_000L
        /** How long an ended banner that goes back to the button stays. */
        private const val ENDED_MS = 4_000L

        /** An accessibility overlay window that never takes the keyboard focus from the app below. */
        @JvmStatic
        fun createLayoutParams(width: Int, height: Int): WindowManager.LayoutParams =
            WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT,
            ).apply { gravity = Gravity.TOP or Gravity.START }

        /** Shows [view] and fades it in after [delay] ms. */
        @JvmStatic
        fun fadeIn(view: View, delay: Long) {
            // Cancelling first keeps an earlier fade from finishing over this one, and starting at
            // alpha 0 makes every fade run from 0 to 1 over 160 ms.
            view.animate().cancel()
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setStartDelay(delay).setDuration(160L).start()
        }
    }

    /**
     * Windows go through the service's own window manager, which TYPE_ACCESSIBILITY_OVERLAY
     * windows need.
     */
    @JvmField val windowManager: WindowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * The one root of the main window; null whenever no window is up, and created again by
     * transitionTo.
     */
    @JvmField var rootLayout: FrameLayout? = null
    /** The "Snooze" drop target while the bubble is dragged. */
    @JvmField var toastView: TextView? = null
    /**
     * Replaced only in applyState, apart from showLevel, which swaps in a fresh Listening value.
     */
    @JvmField var state: OverlayState = HiddenState
    /** The screen area the windows are placed in. */
    @JvmField var anchorRect: Rect = Rect()
    /**
     * Set only while Fanned is shown; null in every other state.
     */
    @JvmField var dismissButton: TextView? = null
    /** A mark over the bubble that fades out when a card collapses back into it. */
    @JvmField var idleIcon: ImageView? = null
    /**
     * When the fan-out will auto-hide, in epoch milliseconds, or 0 when no hide is pending.
     */
    @JvmField var pendingHideAt: Long = 0L
    /**
     * The collapse posted by hideOverlay, kept so a later transition or removal can take it off
     * the queue before it runs.
     */
    @JvmField var hideTask: Runnable? = null
    /**
     * The level meter, set only while Listening is shown, so showLevel can update it in place.
     */
    @JvmField var pill: PillView? = null

    // The service's callbacks, set by the service.
    /** Dropped on "Snooze". */
    @JvmField var onSnooze: ServiceCallback? = null
    /** Ended banner tapped, with retry. */
    @JvmField var onRetry: ServiceCallback? = null
    /** Result put away. */
    @JvmField var onPutResultAway: ServiceCallback? = null
    /** Bubble or pill tapped. */
    @JvmField var onButtonTapped: ServiceCallback? = null
    /** The pill's cancel button. */
    @JvmField var onCancel: ServiceCallback? = null
    /** Bubble held. */
    @JvmField var onButtonHeld: ServiceCallback? = null
    /** Result text tapped: take the first option. */
    @JvmField var onConfirm: ServiceCallback? = null
    /** Option tapped, by index. */
    @JvmField var onChoice: ServiceValueCallback? = null
    /** Microphone answered: true for the headset. */
    @JvmField var onMicAnswer: ServiceValueCallback? = null
    /** Shortcut held, by index. */
    @JvmField var onModeHeld: ServiceValueCallback? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only once addView succeeded; if addView throws it stays false and the next showWindow
     * tries to add again.
     */
    private var windowAdded = false
    /**
     * The delayed tasks are built once and posted by reference, which is what lets removeCallbacks
     * in cancelTimers find them.
     */
    private val fanOut = DelayedTask(this, 0)
    private val autoHide = DelayedTask(this, 1)
    private val backToButton = DelayedTask(this, 2)

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
     */
    fun dpToPx(dp: Float): Int = (dp * service.resources.displayMetrics.density + 0.5f).toInt()

    /** [dp] scaled by the bubble size setting, in pixels. */
    fun scaledBubbleSize(dp: Float): Int = dpToPx(dp * SettingsStore(service).getBubbleScale())

    /** The width of the widest shortcut, at least the bubble's. */
    fun measureShortcutWidth(): Int {
        // Outside the Fanned state there are no options, so the result is the bubble width alone.
        val options = (state as? Fanned)?.options ?: emptyList<Any?>()
        // One probe view serves every label; WRAP_CONTENT params and an unspecified measure give
        // each label its natural width.
        val probe = shortcutView("", 0)
        probe.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Example: at scale 1.0 and density 2 the floor is 80 px; labels measuring 64 and 150 px
        // give 150.
        var widest = scaledBubbleSize(40f)
        for (option in options) {
            probe.text = shortcutLabel(option)
            probe.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            widest = maxOf(widest, probe.measuredWidth)
        }
        return widest
    }

    /** Moves the overlay window to [width]×[height] on the saved side and height, adding it if needed. */
    fun showWindow(width: Int, height: Int, anchorRect: Rect, animateResize: Boolean) {
        // With no root layout there is nothing to place, so the call does nothing.
        val root = rootLayout ?: return
        // Side and height are read on every call, so a changed preference applies at the next
        // transition; a missing or out-of-range bubbleBottom falls back to 0.7.
        val prefs = service.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        val onLeft = prefs.getBoolean("bubbleOnLeft", false)
        val bottom = prefs.getFloat("bubbleBottom", -1f).takeIf { it in 0f..1f } ?: 0.7f
        val margin = dpToPx(8f)
        val params = createLayoutParams(width, height)
        // The window hugs the chosen edge with an 8 dp margin; on the right, x is the anchor's
        // right edge less the width and the margin.
        params.x = if (onLeft) anchorRect.left + margin else anchorRect.right - width - margin
        // The window's bottom goes at that fraction of the anchor height, then y is clamped into
        // the anchor. Example: anchor 0 to 2000 px, bottom 0.7, height 120 gives 1400 - 120 =
        // 1280; with bottom 0.02 it is 40 - 120 = -80, raised to 0.
        params.y = ((anchorRect.height() * bottom).toInt() - height)
            .coerceAtMost(anchorRect.bottom - height).coerceAtLeast(anchorRect.top)
        // The current params are read before any update, so the resize can start from the old size
        // and place.
        val old = root.layoutParams as? WindowManager.LayoutParams
        // Only the first call adds the window; later calls move or resize it.
        if (!windowAdded) {
            windowAdded = runCatching { windowManager.addView(root, params) }.isSuccess
        } else if (animateResize && old != null) {
            // The animated resize runs a 0 to 1 value over 180 ms, and ResizeAnimationListener
            // gets the old size and position with the target params.
            val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(180L)
            animator.addUpdateListener(
                ResizeAnimationListener(this, old.width, params, old.height, old.x, old.y, anchorRect.bottom, animator, root),
            )
            animator.start()
        } else {
            // runCatching ignores a failed update, such as one for a view no longer attached to
            // the window manager.
            runCatching { windowManager.updateViewLayout(root, params) }
        }
    }

    /** Adds the fanned shortcuts above the dismiss button, each fading in a little after the one before. */
    fun showShortcuts(options: List<*>) {
        // Expects the root's first child to be the column applyState builds for Fanned; with no
        // root or no LinearLayout there, nothing is added.
        val column = rootLayout?.getChildAt(0) as? LinearLayout ?: return
        options.forEachIndexed { index, option ->
            val view = shortcutView(shortcutLabel(option), index)
            view.visibility = View.INVISIBLE
            // Inserting each shortcut at its own index keeps their order and pushes the dismiss
            // button, added first by applyState, below them; equal weights share the height.
            column.addView(view, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f).apply {
                bottomMargin = dpToPx(6f)
            })
            // Example: the third shortcut, index 2, starts fading 80 ms after this call.
            fadeIn(view, 40L * index)
        }
    }

    /** Collapses whatever is shown back into the bubble. */
    fun hideOverlay() {
        cancelTimers()
        // Removing the earlier collapse leaves at most one queued; the new one runs on a later
        // pass of the main loop, not inside this call.
        hideTask?.let(handler::removeCallbacks)
        hideTask = DelayedTask(this, 3).also(handler::post)
    }

    /** Shows [next]: the window sized for it, its views, and its timers. */
    fun transitionTo(next: OverlayState) {
        cancelTimers()
        // A direct transition drops a collapse queued by hideOverlay, so a state shown right after
        // it is not then collapsed.
        hideTask?.let(handler::removeCallbacks)
        hideTask = null
        val old = state
        // Hiding still goes through applyState, so state becomes HiddenState and the old views are
        // cleared before removeWindows takes the window away.
        if (next is HiddenState) {
            applyState(old, next)
            removeWindows()
            return
        }
        if (rootLayout == null) rootLayout = FrameLayout(service)
        val metrics = service.resources.displayMetrics
        // The anchor is the full display, read again on each transition so a changed display size
        // is used.
        anchorRect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        // Views are built before sizing, because the card branch below measures them.
        applyState(old, next)
        val root = rootLayout ?: return
        when (next) {
            is BubbleState, is Fanned -> showWindow(scaledBubbleSize(40f), scaledBubbleSize(40f), anchorRect, false)
            is Listening -> {
                // The listening pill is 40 by 104 dp, scaled by the pill size setting rather than
                // the bubble size setting.
                val scale = SettingsStore(service).getPillScale()
                showWindow(dpToPx(40f * scale), dpToPx(104f * scale), anchorRect, false)
            }
            else -> {
                // Cards take the screen width less 32 dp, capped at 320 dp, and the height their
                // content needs up to the anchor's. Example: at density 2 on a 720 px screen, 720
                // - 64 = 656 is capped at 640.
                val width = minOf(anchorRect.width() - dpToPx(32f), dpToPx(320f))
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(anchorRect.height(), View.MeasureSpec.AT_MOST),
                )
                showWindow(width, root.measuredHeight, anchorRect, false)
            }
        }
        if (next is Fanned) {
            // Fanned records when it will auto-hide, posts fanOut after 90 ms and autoHide after
            // FAN_MS, unless a transition or removal cancels them first.
            pendingHideAt = System.currentTimeMillis() + FAN_MS
            handler.postDelayed(fanOut, 90L)
            handler.postDelayed(autoHide, FAN_MS)
        }
        // Only ended banners flagged backToButton get the 4 s timer; others stay until the next
        // transition.
        if (next is EndedState && next.backToButton) handler.postDelayed(backToButton, ENDED_MS)
    }

    /** Puts the views of [next] in the window; [old] is what was shown before. */
    fun applyState(old: OverlayState, next: OverlayState) {
        // state is set before the root check, so it changes even when no root exists.
        state = next
        val root = rootLayout ?: return
        // Everything is rebuilt from scratch, so the old views' references are cleared here and
        // each branch sets only the ones it owns.
        root.removeAllViews()
        dismissButton = null
        idleIcon = null
        pill = null
        // Read on every rebuild; only the bubble image uses it.
        val opacity = SettingsStore(service).getBubbleOpacity()
        when (next) {
            is BubbleState -> {
                val bubble = ImageView(service).apply {
                    setImageResource(R.drawable.tile)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(accentColor)
                    }
                    contentDescription = "Fol"
                    alpha = opacity
                    setOnClickListener(ClickHandler(2, this@BubbleOverlay))
                    setOnLongClickListener(LongClickAction(this@BubbleOverlay))
                    // Touches reach HoldToLongClick first, so after a hold the lift reaches
                    // BubbleTouchListener as a cancel.
                    setOnTouchListener(HoldToLongClick(BubbleTouchListener(this@BubbleOverlay, this)))
                }
                root.addView(bubble, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val mark = ImageView(service).apply {
                    setImageResource(R.drawable.tile)
                    // The mark is hidden when a bubble is redrawn from a bubble, and shown when
                    // coming from any other state.
                    visibility = if (old is BubbleState) View.GONE else View.VISIBLE
                }
                idleIcon = mark
                root.addView(mark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            is Listening -> {
                val column = card(dpToPx(20f).toFloat())
                val meter = PillView(service).apply {
                    contentDescription = "Stop"
                    setOnClickListener(ClickHandler(3, this@BubbleOverlay))
                    // The meter starts at the level carried by the Listening state, not at zero,
                    // when the views are rebuilt.
                    setLevel(next.level)
                }
                pill = meter
                // Weight 1 gives the meter all the height the cancel mark does not take.
                column.addView(meter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                column.addView(label("×", 18f).apply {
                    contentDescription = "Cancel"
                    setOnClickListener(ClickHandler(4, this@BubbleOverlay))
                })
                root.addView(column)
            }
            is Fanned -> {
                val column = LinearLayout(service).apply { orientation = LinearLayout.VERTICAL }
                // Index -1 keeps the shortcut tap and hold handlers off the dismiss button; it is
                // added invisible.
                val dismiss = shortcutView("×", -1).apply {
                    contentDescription = "Close"
                    visibility = View.INVISIBLE
                    setOnClickListener(ClickHandler(0, this@BubbleOverlay))
                }
                dismissButton = dismiss
                column.addView(dismiss, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                root.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            is Choosing -> {
                val column = card(dpToPx(16f).toFloat())
                column.addView(label("Translate into which language?", 15f))
                // Each option shows its toString(), and a tap reports its index through
                // optionView.
                next.options.forEachIndexed { index, option -> column.addView(optionView(option.toString(), index)) }
                root.addView(column)
            }
            is AskingState -> {
                val column = card(dpToPx(16f).toFloat())
                column.addView(label(next.question, 15f))
                // The phone's microphone always sits at index 0 and the headset at 1.
                column.addView(optionView("This phone's microphone", 0))
                column.addView(optionView(next.headset, 1))
                root.addView(column)
            }
            is ResultState -> {
                val column = card(dpToPx(16f).toFloat())
                val top = LinearLayout(service).apply { orientation = LinearLayout.HORIZONTAL }
                top.addView(label(next.title, 13f), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                top.addView(label("×", 18f).apply {
                    contentDescription = "Put away"
                    setOnClickListener(ClickHandler(1, this@BubbleOverlay))
                })
                column.addView(top)
                column.addView(label(next.text, 16f).apply {
                    // Long results are cut to eight lines with an ellipsis, which keeps the card's
                    // measured height bounded.
                    maxLines = 8
                    ellipsize = TextUtils.TruncateAt.END
                    setOnClickListener(ClickHandler(5, SwitchAction0(1, this@BubbleOverlay)))
                })
                // Options show option.label here, where Choosing shows toString().
                next.options.forEachIndexed { index, option -> column.addView(optionView(option.label, index)) }
                root.addView(column)
            }
            is EndedState -> {
                val column = card(dpToPx(16f).toFloat())
                // Attention banners get a 2 dp accent outline; card() always sets a
                // GradientDrawable, so the cast holds.
                if (next.tone == BannerPriority.Attention) {
                    (column.background as GradientDrawable).setStroke(dpToPx(2f), accentColor)
                }
                column.addView(label(next.message, 15f))
                if (next.retry) column.addView(label("Tap to try again", 13f).apply { setTextColor(accentColor) })
                // The whole banner is a single tap target.
                column.setOnClickListener(ClickHandler(0, this@BubbleOverlay))
                root.addView(column)
            }
        }
        // A card shown over the app: the shake detector and the level meter follow the state.
        service.overlayStateChanged(next)
    }

    /** Feeds the level meter while listening. */
    fun showLevel(level: Float, elapsedMs: Int) {
        // Levels that arrive after listening has ended are dropped.
        if (state !is Listening) return
        // A new Listening value keeps level and elapsed time current without rebuilding the views
        // through applyState.
        state = Listening(level, elapsedMs)
        pill?.setLevel(level)
    }

    /** Takes every overlay window off the screen. */
    fun removeWindows() {
        cancelTimers()
        hideTask?.let(handler::removeCallbacks)
        hideTask = null
        // The snooze target and the main window are removed separately, each wrapped so a view
        // already gone does not throw.
        toastView?.let { runCatching { windowManager.removeViewImmediate(it) } }
        toastView = null
        // The root is removed only when addView succeeded, which windowAdded records.
        rootLayout?.let { root -> if (windowAdded) runCatching { windowManager.removeViewImmediate(root) } }
        windowAdded = false
        // Dropping the root makes the next visible transition build a new FrameLayout.
        rootLayout = null
    }

    private fun cancelTimers() {
        // Zero marks that no auto-hide is pending.
        pendingHideAt = 0L
        handler.removeCallbacks(fanOut)
        handler.removeCallbacks(autoHide)
        handler.removeCallbacks(backToButton)
    }

    /**
     * Modes take their label from the service; anything else shows its toString().
     */
    private fun shortcutLabel(option: Any?): String = when (option) {
        is OverlayMode -> service.shortcutLabel(option)
        else -> option.toString()
    }

    private fun card(radius: Float): LinearLayout = LinearLayout(service).apply {
        orientation = LinearLayout.VERTICAL
        val pad = dpToPx(12f)
        setPadding(pad, pad, pad, pad)
        // EndedState casts this GradientDrawable to add its outline.
        background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(darkBrownColor)
        }
    }

    private fun label(text: String, size: Float): TextView = TextView(service).apply {
        this.text = text
        setTextColor(lightTextColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        setPadding(0, dpToPx(4f), 0, dpToPx(4f))
    }

    /**
     * Options reuse the label style in the accent colour with taller padding, and each reports its
     * index to ModeClickHandler.
     */
    private fun optionView(text: String, index: Int): TextView = label(text, 15f).apply {
        setTextColor(accentColor)
        setPadding(0, dpToPx(10f), 0, dpToPx(10f))
        setOnClickListener(ModeClickHandler(this@BubbleOverlay, index, 1))
    }

    private fun shortcutView(text: String, index: Int): TextView = TextView(service).apply {
        this.text = text
        setTextColor(lightTextColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER
        val pad = dpToPx(14f)
        setPadding(pad, 0, pad, 0)
        background = GradientDrawable().apply {
            cornerRadius = dpToPx(22f).toFloat()
            setColor(darkBrownColor)
        }
        // Only views with an index of 0 or more get tap and hold handlers.
        if (index >= 0) {
            setOnClickListener(ModeClickHandler(this@BubbleOverlay, index, 0))
            setOnLongClickListener(LongClickHandler(this@BubbleOverlay, index))
        }
    }

    /**
     * Hands the bubble's touches to [drag]. A finger held still for the long-press time is a long
     * click; the lift after it is passed on as a cancel, so it is not also a tap.
     */
    private inner class HoldToLongClick(val drag: BubbleTouchListener) : View.OnTouchListener {
        /**
         * held records that the hold fired during the current press; pressed is the view to
         * long-click, cleared on lift.
         */
        var held = false
        var pressed: View? = null
        val hold = Runnable {
            val view = pressed
            // A press that has become a drag by the timeout does not long-click.
            if (view != null && !drag.dragging) {
                held = true
                view.performLongClick()
            }
        }

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    held = false
                    pressed = view
                    // Timed with the system long-press timeout, so the hold matches an ordinary
                    // long press.
                    handler.postDelayed(hold, ViewConfiguration.getLongPressTimeout().toLong())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(hold)
                    pressed = null
                    if (held) {
                        // The cancel is a copy with only its action changed, so its coordinates
                        // are the lift's; returning true keeps the real lift from the drag
                        // listener.
                        val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                        drag.onTouch(view, cancel)
                        cancel.recycle()
                        return true
                    }
                }
            }
            // Every other event, a lift without a hold included, reaches the drag listener
            // unchanged.
            return drag.onTouch(view, event)
        }
    }
}
