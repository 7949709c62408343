package app.voice

/**
 * Plain text together with the reason it was produced.
 */
data class PlainTextResult(val text: String, val because: String) : ReadAloudState {
    /**
     * The full text and reason are printed uncut, so logging this value writes out the whole
     * content.
     */
    override fun toString(): String = "Plain(text=$text, because=$because)"
}
