// Stands for androidx.compose.ui.input.pointer.util.VelocityTracker as DictationUtils' copy of addPointerInputChange reads it: its two per-axis VelocityTracker1D (private fields), their sample ring (private) and lastMoveEventTimeStamp.
package pointer

class VelocityTracker {
    @JvmField val xVelocityTracker = VelocityTracker1D()
    @JvmField val yVelocityTracker = VelocityTracker1D()
    @JvmField var lastMoveEventTimeStamp: Long = 0L

    /** VelocityTracker1D: `samples` is a ring of HistorySize = 20, `index` its newest slot. */
    class VelocityTracker1D {
        @JvmField val samples: Array<Any?> = arrayOfNulls(20)
        @JvmField var index: Int = 0

        fun addDataPoint(timeMillis: Long, dataPoint: Float) {
            index = (index + 1) % samples.size
            samples[index] = longArrayOf(timeMillis, dataPoint.toRawBits().toLong())
        }
    }
}
