/*
 * An operation that removes the last count data slots of the SlotWriter's current parent group. It
 * first walks the slots about to go, reporting remembered observers as forgotten and invalidating
 * recompose scopes. It then checks the range, removes the slots and moves the slot cursor back to
 * match.
 */
package operations;

import androidx.compose.runtime.RememberObserverHolder;
import composeruntime.RememberEventDispatcher;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScope;
import composeruntime.SlotWriter;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;

public final class RemoveOp extends Operation {

    public static final RemoveOp INSTANCE = new RemoveOp(1, 0, 2);

    public RemoveOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        int count = args.getInt(0);
        
        int slotsExpectedAnchorIndex = slots.getSlotsSize();
        int removeCurrent = slots.parent;
        int removeFrom = slots.slotIndex(slots.groups, slots.groupIndexToAddress(removeCurrent));
        int removeTo = slots.dataIndex(slots.groups, slots.groupIndexToAddress(removeCurrent + 1));
        // The start is clamped to the group's first slot. For example, group slots 10 to 16 with
        // count 3 give 13, so the loop visits 13, 14 and 15.
        int removeIndex = Math.max(removeFrom, removeTo - count);
        
        // Remembered observers and scopes in the doomed slots are reported before removal, while they can still
        // be read.
        for (int movedSlotIndex = removeIndex; movedSlotIndex < removeTo; movedSlotIndex++) {
            Object slot = slots.slots[slots.dataIndexToDataAddress(movedSlotIndex)];
            if (slot instanceof RememberObserverHolder) {
                RememberObserverHolder holder = (RememberObserverHolder) slot;
                // The reported index counts back from the total slot size, e.g. slot 13 of 20
                // gives 7.
                int nodeIndex = slotsExpectedAnchorIndex - movedSlotIndex;
                rememberManager.forgetting(holder.getWrapped(), nodeIndex, -1, -1);
            } else if (slot instanceof RecomposeScope) {
                RecomposeScope scope = (RecomposeScope) slot;
                scope.invalidate();
            }
        }
        
        // These checks come after the walk. A count of 0 leaves the loop empty and then fails
        // here. A count larger than the group's slots fails at the next check, though the walk was
        // clamped.
        ComposerKt.runtimeCheck(count > 0);
        int current = slots.parent;
        int from = slots.slotIndex(slots.groups, slots.groupIndexToAddress(current));
        int to = slots.dataIndex(slots.groups, slots.groupIndexToAddress(current + 1));

        int index = to - count;

        ComposerKt.runtimeCheck(index >= from);

        slots.removeSlots(index, count, current);

        int w = slots.currentSlot;
        // A cursor at or after the group's first slot moves back by count, e.g. 14 becomes 11 with
        // count 3.
        if (w >= from) w -= count;
        slots.currentSlot = w;
    }

    @Override
    public String intParamName(int i) {
        switch (i) {
            case 0: return "count";
        }
        return super.intParamName(i);
    }
}
