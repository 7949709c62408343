/*
 * Holds the overlay's asking state, a question and a headset name, and prints them with a fixed
 * label for this phone's microphone.
 */
package app.overlay

data class AskingState(
    val question: String,
    val headset: String
) : OverlayState {

    override fun hashCode(): Int {
        // The constant between the fields is the same for every state, so states that are equal
        // still hash equally.
        return (question.hashCode() * 31 - 247263598) * 31 + headset.hashCode()
    }

    override fun toString(): String {
        return "Asking(question=$question, phone=This phone's microphone, headset=$headset)"
    }
}
