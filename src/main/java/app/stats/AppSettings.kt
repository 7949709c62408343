package app.stats

/** Process-wide figures. */
object AppSettings {
    /** Dictations delivered since the app started. */
    @Volatile
    var dictationCounter = 0
}
