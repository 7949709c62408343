package app.api

/** Usage totals with per-day and per-app breakdowns. */
data class UsageStats(
    val words: Int,
    val dictations: Int,
    val timeSavedMs: Long?,
    val wpm: Int?,
    val days: List<Int>,
    val apps: List<String>,
) {
    /** Words per day, today first, as the stats pager reads them. */
    val dailyWords: List<Int> get() = days

    /**
     * Printed as Usage. days and apps print each element's own toString.
     */
    override fun toString(): String =
        "Usage(words=$words, dictations=$dictations, timeSavedMs=$timeSavedMs, wpm=$wpm, days=$days, apps=$apps)"
}
