package operations;

import runtime.ChangeList;
import androidx.compose.runtime.ComposerKt;
import runtime.SlotTable;
import arguments.OpArgs;
import nodes.Applier;

public final class ResetOp extends Operation {

    public static final ResetOp INSTANCE = new ResetOp(0, 0, 3);

    public ResetOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        // Resetting while an insert is open would drop the pending insertion, so it fails first.
        if (slots.insertCount != 0) ComposerKt.composeImmediateRuntimeError("Cannot reset when inserting");
        slots.rewind();
        slots.cursor = 0;
        // The gap end is derived from size and gap start, e.g. size 10 and gap start 4 give 6.
        slots.gapEnd = slots.size() - slots.gapStart;
        // All cursors go back to 0 so the next operation starts from the table's beginning.
        slots.writeIndex = 0;
        slots.readIndex = 0;
        slots.nodeCount = 0;
    }
}
