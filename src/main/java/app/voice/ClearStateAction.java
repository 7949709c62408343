/*
 * Serves as a no-argument callback that clears the error held by a DeletionState by setting it to
 * null, then returns Unit.
 */
package app.voice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int kind;
    public final DeletionState holder;

    public ClearStateAction(DeletionState holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Every kind value, zero or not, ends in the same null write.
        switch (this.kind) {
            case 0:
                this.holder.error.setValue(null);
                break;
            default:
                this.holder.error.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
