/*
 * Holds small value types the bubble overlay shares: shortcut modes with display labels, delivery
 * modes, banner tones, a translate-shortcut marker and the shake hook.
 */
package app.overlay

/** What a recording started from the bubble is for; the fanned shortcuts, in order. */
enum class OverlayMode(val label: String) {
    Dictate("Dictate"),
    Translate("Translate"),
    /**
     * Label and name differ here, so display code must read label.
     */
    Ask("Ask Fol"),
}

/** How a text goes into the field: at the cursor, in place of the asked-about text, or to the clipboard. */
enum class InsertMode {
    Insert,
    Replace,
    Copy,
}

/** The tone of an ended banner. */
enum class BannerPriority {
    Info,
    Attention,
}

/** The value of a translate shortcut: [TranslateTargets]. */
interface TranslateShortcut

/** What runs when the phone is shaken. */
typealias ShakeCallback = () -> Any?
