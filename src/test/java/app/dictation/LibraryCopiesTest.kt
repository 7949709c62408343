/*
 * Checks three small routines in isolation: the least-squares fit in
 * DictationUtils.orthogonalizeBasis, ListCursor.set after successive next calls, and
 * PulseAnimationJob driven by a hand-made frame clock. Each test builds its own inputs and shares
 * no state with the others.
 */
package app.dictation

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import app.voice.PulseAnimationJob
import kotlinx.coroutines.runBlocking
import lists.ListCursor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The library copies' own rules: the least-squares fit, the list cursor and the staggered pulse. */
class LibraryCopiesTest {
    @Test
    fun aFitOverPointsThatShareOnePositionFails() {
        val out = FloatArray(3)
        // The points lie exactly on y = 1 + 2x (x = 1 gives 3, x = 2 gives 5), so the coefficients
        // come out as 1, 2 and 0. Rounding to three decimals keeps float noise in the fit from
        // breaking the equality.
        DictationUtils.orthogonalizeBasis(floatArrayOf(0f, 1f, 2f), floatArrayOf(1f, 3f, 5f), 3, out)
        assertEquals(listOf(1f, 2f, 0f), out.map { Math.round(it * 1000) / 1000f })

        assertThrows(IllegalArgumentException::class.java) {
            // Every x is 1, so the positions have no spread and the call must throw instead of
            // filling the array.
            DictationUtils.orthogonalizeBasis(floatArrayOf(1f, 1f, 1f), floatArrayOf(1f, 2f, 3f), 3, FloatArray(3))
        }
    }

    @Test
    fun setReplacesTheElementNextReturned() {
        val list = mutableListOf("a", "b")
        val cursor = ListCursor(0, list)
        cursor.next()
        // set overwrites the element the preceding next returned, and it writes through to the
        // list itself.
        cursor.set("A")
        cursor.next()
        cursor.set("B")
        assertEquals(listOf("A", "B"), list)
    }

    @Test
    fun thePulseWithNoDelayStillRuns() {
        val animatable = Animatable(0f)
        var frame = 0L
        val clock = object : MonotonicFrameClock {
            // Each frame reports a time 16,000,000 ns later than the last, so the animation
            // advances without a real display.
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * frame++)
        }
        // runBlocking puts the clock into the coroutine context, where the Animatable's animation
        // looks for its frames.
        runBlocking(clock) { PulseAnimationJob(0, animatable)(this) }
        assertEquals(1f, animatable.value)
    }
}
