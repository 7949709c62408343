/*
 * combine(3, 1, 31) gives (1 + 3) * 31 = 124, and int overflow wraps.
 */
package util;

/** The hash step a data class's hashCode repeats: (acc + value) * mul. */
public final class HashUtils {
    private HashUtils() {
    }

    public static int combine(int value, int acc, int mul) {
        return (acc + value) * mul;
    }
}
