package operations;

import runtime.ChangeList;
import runtime.SlotTable;
import arguments.OpArgs;
import nodes.Applier;

public final class DrainOp extends Operation {

    public static final DrainOp INSTANCE = new DrainOp(0, 0, 3);

    public DrainOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        // Takes no arguments and only flushes the slot table.
        slots.flush();
    }
}
