/*
 * Keeps two int fields and a millisecond timestamp for callers to update.
 */
package app.overlay;

/**
 * A plain mutable holder with no synchronization; every field starts at 0.
 */
public final class ShakeState {
    public int flips;
    public int lastDirection;
    public long windowStartMs;
}
