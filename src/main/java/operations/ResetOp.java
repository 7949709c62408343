/*
 * An operation that moves the SlotWriter back to the start of the table. It refuses while an
 * insert is in progress and recalculates marks. It then points the group cursor at group 0 and
 * zeroes the slot cursor, the slot end and the node count.
 */
package operations;

import composeruntime.RememberEventDispatcher;
import androidx.compose.runtime.ComposerKt;
import composeruntime.SlotWriter;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;

public final class ResetOp extends Operation {

    public static final ResetOp INSTANCE = new ResetOp(0, 0, 3);

    public ResetOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        if (slots.insertCount != 0) ComposerKt.composeImmediateRuntimeError("Cannot reset when inserting");
        slots.recalculateMarks();
        slots.currentGroup = 0;
        // The group end is the capacity less the group gap, e.g. capacity 10 and gap 4 give 6.
        slots.currentGroupEnd = slots.getCapacity() - slots.groupGapLen;
        slots.currentSlot = 0;
        slots.currentSlotEnd = 0;
        slots.nodeCount = 0;
    }
}
