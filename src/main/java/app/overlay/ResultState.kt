/*
 * Holds the overlay's result state, a title, a text and a list of options, hashed from all three
 * fields plus a fixed final term.
 */
package app.overlay

data class ResultState(
    val title: String,
    val text: String,
    val options: ArrayList<ResultOption>
) : OverlayState {

    override fun hashCode(): Int {
        val result = (title.hashCode() * 31 + text.hashCode()) * 31 + options.hashCode()
        // The primary option index is always 0
        return result * 31 + 0.hashCode()
    }

    override fun toString(): String {
        return "Result(title=$title, text=$text, options=$options, primary=0)"
    }
}
