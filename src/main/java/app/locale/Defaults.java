package app.locale;

import nodes.Applier;

public abstract class Defaults {
    /**
     * A single static applier shared by every user of this class.
     */
    public static final Applier defaultSpec = new Applier(3);
}
