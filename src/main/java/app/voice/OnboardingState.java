package app.voice;

import androidx.compose.runtime.SnapshotStateKt;

public final class OnboardingState {
    public final androidx.compose.runtime.MutableState autoStart;
    public final androidx.compose.runtime.MutableState selectedDevice;

    /**
     * autoStart starts as false and selectedDevice starts as null.
     */
    public OnboardingState() {
        this.autoStart = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.selectedDevice = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
