/*
 * Holds the option list for a choosing overlay state, with value equality on that list alone. The
 * prompt and primary index printed by toString are fixed text, not fields, so two instances with
 * equal lists are equal.
 */
package app.overlay;

import java.util.ArrayList;

public final class Choosing implements OverlayState {

    public final ArrayList options;

    public Choosing(ArrayList options) {
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Choosing)) return false;
        Choosing that = (Choosing) other;
        
        if (!this.options.equals(that.options)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(0) adds 0, so the hash is (options hash + constant) * 31 with int
        // overflow.
        int hash = this.options.hashCode() + 1368015658;

        hash = hash * 31;
        hash += Integer.hashCode(0);

        return hash;
    }

    @Override
    public String toString() {
        return "Choosing(prompt=Translate into which language?, options=" + options + ", primary=0)";
    }
}
