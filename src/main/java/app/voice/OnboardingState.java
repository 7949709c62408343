package app.voice;

public final class OnboardingState {
    public final H.k0_2 autoStart;
    public final H.k0_2 selectedDevice;

    /**
     * autoStart starts as false and selectedDevice starts as null.
     */
    public OnboardingState() {
        this.autoStart = H.d_2.J(Boolean.FALSE, H.X_2.j);
        this.selectedDevice = H.d_2.J(null, H.X_2.j);
    }
}
