/*
 * Holds the overlay's ended state: a message, a tone defaulting to Attention, and back-to-button
 * and retry flags, both off by default.
 */
package app.overlay

data class EndedState(
    val message: String,
    val tone: BannerPriority = BannerPriority.Attention,
    @JvmField val backToButton: Boolean = false,
    @JvmField val retry: Boolean = false
) : OverlayState {

    override fun toString(): String {
        return "Ended(message=$message, tone=$tone, backToButton=$backToButton, retry=$retry)"
    }
}
