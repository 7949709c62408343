// `n0.c_2` stands for androidx.compose.ui.input.pointer.util.VelocityTracker as the copy of addPointerInputChange reads it: its two per-axis VelocityTracker1D (private fields), their sample ring (private) and lastMoveEventTimeStamp.
package n0

class c_2 {
    /** xVelocityTracker */
    @JvmField val a = Axis()
    /** yVelocityTracker */
    @JvmField val b = Axis()
    /** lastMoveEventTimeStamp */
    @JvmField var c: Long = 0L

    /** VelocityTracker1D: `b` = samples (a ring of HistorySize = 20), `c` = index, `a(value, time)` = addDataPoint(time, value). */
    class Axis {
        @JvmField val b: Array<Any?> = arrayOfNulls(20)
        @JvmField var c: Int = 0

        fun a(dataPoint: Float, timeMillis: Long) {
            c = (c + 1) % b.size
            b[c] = longArrayOf(timeMillis, dataPoint.toRawBits().toLong())
        }
    }
}
