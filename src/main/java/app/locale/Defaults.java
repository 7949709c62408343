package app.locale;

public abstract class Defaults {
    /**
     * A single static instance (class id 3) shared by every user of this class.
     */
    public static final R8MergedClass defaultSpec = new R8MergedClass(3);
}
