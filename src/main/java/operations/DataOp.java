/*
 * A slot-table operation with one object argument, named data, which execute writes through
 * SlotWriter.updateAux. The applier and remember dispatcher are not used.
 */
package operations;

import composeruntime.RememberEventDispatcher;
import composeruntime.SlotWriter;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;

public final class DataOp extends Operation {

    public static final DataOp INSTANCE = new DataOp(0, 1, 1);

    public DataOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        Object value = args.getObject(0);
        slots.updateAux(value);
    }

    @Override
    public String objectParamName(int i) {
        switch (i) {
            case 0: return "data";
        }
        return super.objectParamName(i);
    }
}
