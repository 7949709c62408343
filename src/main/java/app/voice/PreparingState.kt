package app.voice

/**
 * toString labels the value Preparing rather than PreparingState.
 */
data class PreparingState(val text: String) : UiMarker {
    override fun toString(): String = "Preparing(text=$text)"
}
