package app.stats

/** How Fol writes what it heard: cleaned up, or word for word. [key] is what the settings store. */
enum class VoiceChoice(val key: String) {
    Clean("clean"),
    Verbatim("verbatim");

    companion object {
        /** An unknown or missing key reads as Clean. */
        fun fromId(key: String?): VoiceChoice = entries.firstOrNull { it.key == key } ?: Clean
    }
}
