/*
 * Delivers a stored DeliveryResult to a one-argument callback when run. Both branches make the
 * same single call, so the kind does not change behaviour. A null callback throws
 * NullPointerException, and what the callback returns is discarded.
 */
package app.overlay;

import app.api.DeliveryResult;
import kotlin.jvm.functions.Function1;

public final class InvokeRunnable implements Runnable {

    private final int kind;
    private final Function1 callback;
    private final DeliveryResult result;

    public InvokeRunnable(Function1 callback, DeliveryResult result, int kind) {
        this.kind = kind;
        
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                callback.invoke(result);
                return;
            }

            default: {
                Function1 callback = this.callback;
                callback.invoke(result);
                
                return;
            }
        }
    }
}
