package app.overlay;

import functions.UnitCallback;

public final class ActionRunnable implements Runnable {

    private final int kind;

    private final UnitCallback action;

    /**
     * Kinds 0, 1, 5 and above need a non-null action, or run throws.
     */
    public ActionRunnable(UnitCallback action, int id) {
        this.kind = id;

        this.action = action;
    }

    /** A Kotlin callback as TtsManager holds it; a null one stays null. */
    public ActionRunnable(kotlin.jvm.functions.Function0 action, int id) {
        this(action == null ? null : (UnitCallback) action::invoke, id);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                UnitCallback action = this.action;
                action.invoke();
                return;
            }
            case 1: {
                UnitCallback action = this.action;
                action.invoke();
                return;
            }
            // Kinds 2 to 4 skip a null action without failing.
            case 2: {
                UnitCallback action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 3: {
                UnitCallback action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 4: {
                UnitCallback action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 5: {
                UnitCallback action = this.action;
                action.invoke();
                return;
            }
            default: {
                UnitCallback action = this.action;
                action.invoke();
                return;
            }
        }
    }
}
