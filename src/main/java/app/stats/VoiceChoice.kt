/*
 * Defines the two writing styles and two lookups, by stored key or by entry name, both falling
 * back to Clean; fromId("Verbatim") gives Clean because the keys are lowercase.
 */
package app.stats

/** How Fol writes what it heard: cleaned up, or word for word. [key] is what the settings store. */
enum class VoiceChoice(val key: String, val label: String) {
    Clean("clean", "Clean"),
    Verbatim("verbatim", "Verbatim");

    companion object {
        /** An unknown or missing key reads as Clean. */
        fun fromId(key: String?): VoiceChoice = entries.firstOrNull { it.key == key } ?: Clean

        /** By the entry's name ("Clean", "Verbatim"); anything else reads as Clean. */
        fun fromName(name: String?): VoiceChoice = entries.firstOrNull { it.name == name } ?: Clean
    }
}
