/*
 * Value holder for a listening overlay state, made of a level and an elapsed count in
 * milliseconds.
 */
package app.overlay;

public final class Listening implements OverlayState {

    public final float level;
    public final int elapsedMs;

    public Listening(float level, int elapsedMs) {
        this.level = level;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Listening)) return false;
        Listening listening = (Listening) other;
        // Float.compare is used rather than ==, so NaN levels compare equal and 0.0 differs from
        // -0.0. This matches what Float.hashCode gives.
        if (Float.compare(level, listening.level) != 0) return false;
        return elapsedMs == listening.elapsedMs;
    }

    @Override
    public int hashCode() {
        int h = Float.hashCode(level);
        h = h * 31 + Integer.hashCode(elapsedMs);
        return h;
    }

    @Override
    public String toString() {
        return "Listening(level=" + level + ", elapsedMs=" + elapsedMs + ")";
    }
}
