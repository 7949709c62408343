package app.locale;

public abstract class Defaults {
    /**
     * A single static instance (class id 3) shared by every user of this class.
     */
    public static final LocaleSpec defaultSpec = new LocaleSpec(3);
}
