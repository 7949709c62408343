package app.voice;

public abstract class StateHolder {
    /**
     * One process-wide state shared by all callers, starting at false.
     */
    public static final androidx.compose.runtime.MutableState flag = H.d_2.J(Boolean.FALSE, H.X_2.j);

    public static androidx.compose.runtime.MutableState getFlag() {
        return flag;
    }
}
