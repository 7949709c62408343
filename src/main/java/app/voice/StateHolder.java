package app.voice;

public abstract class StateHolder {
    /**
     * One process-wide state shared by all callers, starting at false.
     */
    public static final H.k0_2 flag = H.d_2.J(Boolean.FALSE, H.X_2.j);

    public static H.k0_2 getFlag() {
        return flag;
    }
}
