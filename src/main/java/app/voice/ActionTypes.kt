package app.voice

/** What launchTextAction is handed; the kind it runs carries text. */
interface Action

/** An action that carries [text]. */
class TextAction(val text: String) : Action
