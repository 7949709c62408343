package operations;

import runtime.AnchorRef;
import runtime.ChangeList;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScope;
import runtime.SlotTable;
import arguments.OpArgs;
import nodes.Applier;

public final class RemoveOp extends Operation {

    public static final RemoveOp INSTANCE = new RemoveOp(1, 0, 2);

    public RemoveOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        int count = args.intArg(0);
        
        // Anchor node indexes below are measured from this position, taken before anything is
        // removed.
        int slotsExpectedAnchorIndex = slots.nodeIndex();
        int removeCurrent = slots.group;
        int removeFrom = slots.slotIndex(slots.groups, slots.groupOffset(removeCurrent));
        int removeTo = slots.slotEnd(slots.groups, slots.groupOffset(removeCurrent + 1));
        // Covers the last count slots of the current group, clamped to the group start; e.g. slots
        // 5..12 and count 3 give 9.
        int removeIndex = Math.max(removeFrom, removeTo - count);
        
        // Anchors and scopes in the doomed slots are reported before removal, while they can still
        // be read.
        for (int movedSlotIndex = removeIndex; movedSlotIndex < removeTo; movedSlotIndex++) {
            Object slot = slots.slots[slots.physicalIndex(movedSlotIndex)];
            if (slot instanceof AnchorRef) {
                AnchorRef anchor = (AnchorRef) slot;
                // The node index counts back from the expected anchor index by the slot's offset.
                int nodeIndex = slotsExpectedAnchorIndex - movedSlotIndex;
                changes.record(anchor.anchor, nodeIndex, -1, -1);
            } else if (slot instanceof RecomposeScope) {
                RecomposeScope scope = (RecomposeScope) slot;
                scope.invalidate();
            }
        }
        
        // A count of 0 makes the loop above do nothing and then fails here.
        ComposerKt.runtimeCheck(count > 0);
        int current = slots.group;
        int from = slots.slotIndex(slots.groups, slots.groupOffset(current));
        int to = slots.slotEnd(slots.groups, slots.groupOffset(current + 1));

        int index = to - count;

        // The removed range must lie inside the current group.
        ComposerKt.runtimeCheck(index >= from);

        slots.removeSlots(index, count, current);

        int w = slots.writeIndex;
        // A write index at or past the group start moves back by count, e.g. 12 becomes 9 for
        // count 3.
        if (w >= from) w -= count;
        slots.writeIndex = w;
    }

    @Override
    public String intParamName(int i) {
        switch (i) {
            case 0: return "count";
        }
        return super.intParamName(i);
    }
}
