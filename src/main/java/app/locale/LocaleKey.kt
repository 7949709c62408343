/*
 * Wraps a Locale as a key whose equality, hash and printed form all come from its language tag, so
 * two locales with the same tag compare equal.
 */
package app.locale

import java.util.Locale

class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val otherKey = other as? LocaleKey
        if (otherKey == null) return false
        if (this === other) return true
        return locale.toLanguageTag() == otherKey.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
