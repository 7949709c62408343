/*
 * Holds the options of a fanned overlay state, with value equality on the options list only. The
 * primary index appears in toString as a fixed 0, not a field. Its Integer.hashCode(0) term adds
 * nothing, so the hash is 31 times the list hash.
 */
package app.overlay;

import java.util.List;

public final class Fanned implements OverlayState {

    public final List options;

    public Fanned(List list) {
        this.options = list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        if (!(other instanceof Fanned)) {
            return false;
        }
        
        Fanned that = (Fanned) other;
        if (!this.options.equals(that.options)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.options.hashCode();
        hash = 31 * hash;

        int primaryHash = Integer.hashCode(0);
        return hash + primaryHash;
    }

    @Override
    public String toString() {
        return "Fanned(options=" + this.options + ", primary=0)";
    }
}
