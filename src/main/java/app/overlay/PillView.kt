/*
 * Draws a live audio level as five centred rounded bars stacked down the view. setLevel smooths
 * each new level and starts a ticker that invalidates every 20 ms until the view is detached. Each
 * draw shapes the smoothed level into per-bar targets, with the middle bar reaching furthest and
 * jitter that changes every 200 ms, and eases each bar toward its target.
 */
package app.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.taltalin.android.service.FolAccessibilityService
import kotlin.math.abs
import kotlin.math.pow

class PillView(
    context: FolAccessibilityService
) : View(context) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Smoothed 0..1 level driving the bars
    var level = 0f

    init {
        val density = context.resources.displayMetrics.density
        context.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
            .getFloat("pillScale", 1.0f).coerceIn(0.75f, 1.35f)
    }

    companion object {
        val PILL_COLOR = Color.parseColor("#EF6A45")
    }

    /**
     * Displayed fraction per bar, carried across frames for easing.
     */
    val barLevels = FloatArray(5)

    @JvmName("feedLevel") // the property [level] has the JVM setter setLevel
    fun setLevel(target: Float) {
        val clamped = target.coerceIn(0f, 1f)
        // Rises follow fast and falls follow slowly: from 0.2 toward 1 the level becomes 0.72,
        // while from 0.72 toward 0 it becomes about 0.59.
        val alpha = if (clamped > level) 0.65f else 0.18f
        val retained = if (clamped > level) 0.35f else 0.82f
        level = level * retained + clamped * alpha
        // Only the first call after creation or detach posts the ticker, so repeated calls do not
        // stack callbacks.
        if (!isRunning) {
            isRunning = true
            post(ticker)
        }
    }

    var isRunning = false
    val ticker = object : Runnable {
        override fun run() {
            // Stops rescheduling once onDetachedFromWindow clears isRunning.
            if (!isRunning) return
            invalidate()
            postDelayed(this, 20L)
        }
    }

    override fun onDetachedFromWindow() {
        isRunning = false
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val barCount = 5
        // Each bar gets an equal vertical slot and is drawn 26% as thick as the slot, centred in
        // it.
        val spacing = height.toFloat() / barCount.toFloat()
        val barHeight = spacing * 0.26f
        val centerX = width / 2f
        val time = System.currentTimeMillis()
        // Per-bar pseudo-random jitter, reseeded every 200 ms
        val seed = time / 200L
        for (i in 0 until barCount) {
            val previous = barLevels[i]
            @Suppress("MaxLineLength")
            val hash = (seed * 19349663L) xor (i.toLong() * 73856093L)
            val rng = hash xor (hash ushr 13)
            @Suppress("MagicNumber")
            val mixed = (rng * 1274126177L) xor (rng * 1274126177L).ushr(16)
            // rand falls in [0, 1).
            val rand = (abs(mixed) % 1000L).toFloat() / 1000f
            val center = (barCount - 1).toFloat() / 2f
            val distFromCenter = abs(i.toFloat() - center) / center
            val powered = level.pow(0.6f)
            // The envelope is 1 for the middle bar, 0.875 for its neighbours and 0.5 for the outer
            // bars.
            val envelope = 1f - 0.5f * distFromCenter * distFromCenter
            // Jitter spans ±0.2 times the powered level and is doubled to ±0.4 below, so silence
            // gives still bars.
            val jitter = (rand - 0.5f) * (0.4f * powered)
            val randomized = jitter * 2f
            val adjusted = powered * envelope + randomized
            val dropped = adjusted.coerceIn(0f, 1f)
            // Each frame moves a bar 18% toward its new value, because previous is the old
            // barLevels[i]. Example: 0.2 toward 0.7 gives 0.29.
            val eased = 0.18f * (dropped - barLevels[i])
            barLevels[i] = previous + eased
            // Width runs from 8% of the view at 0 to 96% at 1, and a corner radius of half the bar
            // height rounds the ends.
            val targetWidth = (0.08f + 0.88f * barLevels[i]) * width.toFloat()
            val top = spacing * i + (spacing - barHeight) / 2f
            paint.color = PILL_COLOR
            val halfWidth = targetWidth / 2f
            val halfHeight = barHeight / 2f
            canvas.drawRoundRect(
                centerX - halfWidth,
                top,
                centerX + halfWidth,
                top + barHeight,
                halfHeight,
                halfHeight,
                paint
            )
        }
    }
}
