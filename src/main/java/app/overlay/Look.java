/*
 * Immutable value of three floats, compared with Float.compare, so NaN equals NaN and 0.0 differs
 * from -0.0.
 */
package app.overlay;

public final class Look {

    public final float bubble;
    public final float pill;
    public final float opacity;

    public Look(float bubble, float pill, float opacity) {
        this.bubble = bubble;
        this.pill = pill;
        this.opacity = opacity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Look)) return false;
        Look look = (Look) other;
        if (Float.compare(bubble, look.bubble) != 0) return false;
        if (Float.compare(pill, look.pill) != 0) return false;
        return Float.compare(opacity, look.opacity) == 0;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in order as (bubble * 31 + pill) * 31 + opacity, using each
        // float's bit-pattern hash.
        int h = Float.hashCode(bubble) * 31;
        h = (h + Float.hashCode(pill)) * 31;
        h = Float.hashCode(opacity) + h;
        return h;
    }

    @Override
    public String toString() {
        return "Look(bubble=" + bubble + ", pill=" + pill + ", opacity=" + opacity + ")";
    }
}
