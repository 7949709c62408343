// `util.ComposeNodeUpdater.combine(f, h, m)` = an R8-outlined data-class hash step: (h + Float.hashCode(f)) * m.
package util;

public final class ComposeNodeUpdater {
    private ComposeNodeUpdater() {
    }

    public static int combine(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
