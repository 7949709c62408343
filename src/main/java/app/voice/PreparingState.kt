/*
 * Read-aloud state for text being prepared, printed as Preparing(text=…).
 */
package app.voice

data class PreparingState(val text: String) : ReadAloudState {
    override fun toString(): String = "Preparing(text=$text)"
}
