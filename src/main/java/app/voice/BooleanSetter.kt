/*
 * Maps a toggled Boolean onto one of four editor fields and hands the write to a guarded setter
 * instead of assigning the field directly.
 */
package app.voice

/**
 * A formatting switch of the writing settings (SettingsPanelContent kind 4): [index] 0 is digits,
 * 1 lists, 2 spokenEmoji, 3 sentenceLines. The change goes through [setter], the guarded apply
 * (DelegatingInvoker kind 4): turning one on while the style is not Clean waits for a yes.
 */
class BooleanSetter(private val setter: (Any?, Any?) -> Any?, private val editor: SettingsEditor, private val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val on = value as Boolean
        val field = when (index) {
            0 -> editor.digits
            1 -> editor.lists
            2 -> editor.spokenEmoji
            else -> editor.sentenceLines
        }
        // The field write is deferred in a callback, so the setter alone decides whether it
        // happens.
        setter(on, { field.value = on })
        return Unit
    }
}
