/*
 * Bundles two observable Compose states for a deletion, a running flag and an error value;
 * structural equality means writing an equal value does not notify readers.
 */
package app.voice;

import androidx.compose.runtime.SnapshotStateKt;

public final class DeletionState {
    public final androidx.compose.runtime.MutableState inProgress;
    public final androidx.compose.runtime.MutableState error;

    /**
     * inProgress starts as false and error starts as null.
     */
    public DeletionState() {
        this.inProgress = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
