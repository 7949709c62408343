package app.overlay

import app.stats.SettingItem

/**
 * A click handler that hands a fixed permission to [target], a `(SettingItem) -> Any?` fix
 * callback. Kind 3 is the playground's "Turn it back on": it asks for the accessibility service.
 */
class UnitCallbackAction(val kind: Int, val target: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (target as (Any?) -> Any?).invoke(SettingItem.Accessibility)
}
