package app.voice;

public final class OnboardingState {
    public final androidx.compose.runtime.MutableState autoStart;
    public final androidx.compose.runtime.MutableState selectedDevice;

    /**
     * autoStart starts as false and selectedDevice starts as null.
     */
    public OnboardingState() {
        this.autoStart = H.d_2.J(Boolean.FALSE, H.X_2.j);
        this.selectedDevice = H.d_2.J(null, H.X_2.j);
    }
}
