/*
 * Four properties, id, appName, createdAt and kind, are exposed to Java as plain fields through
 * @JvmField, and the rest through getters.
 */
package app.api

/** A saved history entry. */
data class HistoryLine(
    @JvmField
    val id: String,
    val text: String,
    /** App name, or null. */
    @JvmField
    val appName: String?,
    @JvmField
    val createdAt: String,
    val platform: String,
    @JvmField
    val kind: String?,
    val raw: String?,
    val answer: String?,
) {
    /**
     * Prints under the label Line, listing all eight fields.
     */
    override fun toString(): String =
        "Line(id=$id, text=$text, appName=$appName, createdAt=$createdAt, platform=$platform, kind=$kind, raw=$raw, answer=$answer)"
}
