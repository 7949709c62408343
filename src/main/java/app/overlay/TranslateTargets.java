/*
 * Holds a list of translation targets as a TranslateShortcut. Equality and hash code come from the
 * list alone, so two instances with equal lists are equal.
 */
package app.overlay;

import java.util.ArrayList;

public final class TranslateTargets implements TranslateShortcut {
    public final ArrayList targets;

    public TranslateTargets(final ArrayList targets) {
        this.targets = targets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TranslateTargets)) {
                return false;
            }
            other = ((TranslateTargets)other).targets;
            if (!this.targets.equals(other)) {
                return false;
            }
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return this.targets.hashCode();
    }
    @Override
    public final String toString() {
        // The printed name is TranslateInto, not the class name.
        return "TranslateInto(targets=" + this.targets + ")";
    }
}
