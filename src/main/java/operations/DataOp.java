package operations;

import runtime.ChangeList;
import runtime.SlotTable;
import arguments.OpArgs;
import nodes.Applier;

public final class DataOp extends Operation {

    /**
     * One shared instance; it takes one object argument, the value to append.
     */
    public static final DataOp INSTANCE = new DataOp(0, 1, 1);

    public DataOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        Object value = args.objArg(0);
        // The value is appended to the slot table; the applier is not touched.
        slots.appendData(value);
    }

    @Override
    public String objParamName(int i) {
        switch (i) {
            case 0: return "data";
        }
        return super.objParamName(i);
    }
}
