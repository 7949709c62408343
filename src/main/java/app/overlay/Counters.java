package app.overlay;

/**
 * A plain mutable holder with no synchronization; every field starts at 0.
 */
public final class Counters {
    public int start;
    public int end;
    public long timeMs;
}
