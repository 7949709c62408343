package app.api

/** Usage totals with per-day and per-app breakdowns. */
data class UsageStats(
    val words: Int,
    val dictations: Int,
    val timeSavedMs: Long?,
    val wpm: Int?,
    // Words per day, today first.
    val days: List<Int>,
    val apps: List<String>,
) {
    /**
     * Printed as Usage. days and apps print each element's own toString.
     */
    override fun toString(): String =
        "Usage(words=$words, dictations=$dictations, timeSavedMs=$timeSavedMs, wpm=$wpm, days=$days, apps=$apps)"
}
