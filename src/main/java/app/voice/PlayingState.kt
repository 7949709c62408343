/*
 * Read-aloud state for text being played, printed as Playing(text=…).
 */
package app.voice

data class PlayingState(val text: String) : ReadAloudState {
    override fun toString(): String = "Playing(text=$text)"
}
