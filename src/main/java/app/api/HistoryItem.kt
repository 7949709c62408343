package app.api

/** A saved history entry. */
data class HistoryLine(
    val id: String,
    val text: String,
    /** App name, or null. */
    val appName: String?,
    val createdAt: String,
    val platform: String,
    val kind: String?,
    val raw: String?,
    val answer: String?,
) {
    /**
     * Printed under the label Line, so searching logs for HistoryItem will not match.
     */
    override fun toString(): String =
        "Line(id=$id, text=$text, appName=$appName, createdAt=$createdAt, platform=$platform, kind=$kind, raw=$raw, answer=$answer)"
}
