/*
 * An operation with no int or object arguments whose only work is to call flush on the SlotWriter.
 * The applier and remember dispatcher are left untouched.
 */
package operations;

import composeruntime.RememberEventDispatcher;
import composeruntime.SlotWriter;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;

public final class DrainOp extends Operation {

    public static final DrainOp INSTANCE = new DrainOp(0, 0, 3);

    public DrainOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        slots.flush();
    }
}
