/*
 * Lists the selectable languages, in a fixed order, with their codes and display labels, and maps
 * a stored code back to an entry.
 */
package app.stats

/** A language Fol dictates in or translates into, by its code. */
enum class Language(val code: String, val label: String) {
    English("en", "English"),
    Spanish("es", "Spanish"),
    French("fr", "French"),
    German("de", "German"),
    Italian("it", "Italian"),
    Portuguese("pt", "Portuguese"),
    Dutch("nl", "Dutch"),
    Polish("pl", "Polish"),
    Japanese("ja", "Japanese"),
    Chinese("zh", "Chinese");

    /**
     * Returns the same value as the label property, as a function.
     */
    fun label(): String = label

    companion object {
        /** An unknown or missing code reads as English. */
        fun fromCode(code: String?): Language = entries.firstOrNull { it.code == code } ?: English
    }
}
