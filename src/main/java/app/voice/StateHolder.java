/*
 * Holds one app-wide Boolean Compose state that starts false.
 */
package app.voice;

import androidx.compose.runtime.SnapshotStateKt;

public abstract class StateHolder {
    /**
     * The structural equality policy treats writing an equal value as no change, so setting false
     * again does not notify readers.
     */
    public static final androidx.compose.runtime.MutableState flag = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public static androidx.compose.runtime.MutableState getFlag() {
        return flag;
    }
}
