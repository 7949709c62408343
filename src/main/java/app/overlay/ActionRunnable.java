/*
 * Wraps a no-argument function as a Runnable and calls it when run. The stored kind only decides
 * whether a null function is tolerated. Kinds 2, 3 and 4 skip the call when the function is null.
 * Kinds 0, 1, 5 and every other value call it directly, so a null function there throws
 * NullPointerException.
 */
package app.overlay;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {

    private final int kind;

    private final Function0 action;

    public ActionRunnable(Function0 action, int kind) {
        this.kind = kind;

        this.action = action;
    }

    @Override
    public void run() {
        // Each branch reads the field into a local and invokes it at most once, and no branch
        // catches what the function throws.
        switch (kind) {
            case 0: {
                Function0 action = this.action;
                action.invoke();
                return;
            }
            case 1: {
                Function0 action = this.action;
                action.invoke();
                return;
            }
            case 2: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 3: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 4: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 5: {
                Function0 action = this.action;
                action.invoke();
                return;
            }
            default: {
                Function0 action = this.action;
                action.invoke();
                return;
            }
        }
    }
}
