package operations;

import kotlin.jvm.functions.Function2;
import runtime.ChangeList;
import runtime.SlotTable;
import arguments.OpArgs;
import nodes.Applier;

public final class BlockOp extends Operation {

    /**
     * Takes two object arguments, value first and block second, as objParamName lists.
     */
    public static final BlockOp INSTANCE = new BlockOp(0, 2, 1);

    public BlockOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        Object value = args.objArg(0);
        Function2 block = (Function2) args.objArg(1);

        // The block runs on the applier's current node, so it depends on where the applier sits
        // when this executes.
        Object current = applier.current();
        block.invoke(current, value);
    }

    @Override
    public String objParamName(int i) {
        switch (i) {
            case 0: return "value";
            case 1: return "block";
        }
        return super.objParamName(i);
    }
}
