/*
 * Models the overlay's display as an open interface with two singleton states named by toString,
 * plus the label-and-mode pair a result choice carries.
 */
package app.overlay

/** What the bubble overlay shows: the bubble, a state card, or nothing. */
interface OverlayState

/** The plain bubble, waiting for a tap. */
object BubbleState : OverlayState {
    override fun toString(): String = "Bubble"
}

/** Nothing shown: the bubble is snoozed. */
object HiddenState : OverlayState {
    override fun toString(): String = "Hidden"
}

/** One choice under a result: its label and what it does with the text. */
data class ResultOption(val label: String, val mode: InsertMode)
