/*
 * A slot-table operation that applies a stored block to the applier's current node, passing the
 * stored value as the second argument. Construction gives the base Operation zero int arguments
 * and two object arguments.
 */
package operations;

import kotlin.jvm.functions.Function2;
import composeruntime.RememberEventDispatcher;
import composeruntime.SlotWriter;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;

public final class BlockOp extends Operation {

    /**
     * Takes two object arguments, value first and block second, as objectParamName lists.
     */
    public static final BlockOp INSTANCE = new BlockOp(0, 2, 1);

    public BlockOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        Object value = args.getObject(0);
        Function2 block = (Function2) args.getObject(1);

        // The block runs on whichever node is current at execution time, so earlier applier moves
        // decide its target.
        Object current = applier.getCurrent();
        block.invoke(current, value);
    }

    @Override
    public String objectParamName(int i) {
        switch (i) {
            case 0: return "value";
            case 1: return "block";
        }
        return super.objectParamName(i);
    }
}
