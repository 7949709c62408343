package app.stats

/** Process-wide figures. */
object AppCounters {
    /** Dictations delivered since the app started. */
    @Volatile
    var dictationCounter = 0
}
