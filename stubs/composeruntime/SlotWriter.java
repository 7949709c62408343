// `SlotWriter` stands for Compose's internal androidx.compose.runtime.SlotWriter: the private fields and members the
// operations copy reads and writes (TrimParentValues, ResetSlots and UpdateAuxData inline them), under their real names.
package composeruntime;

public abstract class SlotWriter {
    public int parent;
    public int[] groups;
    public Object[] slots;
    public int currentSlot;
    public int currentSlotEnd;
    public int insertCount;
    public int currentGroup;
    public int groupGapLen;
    public int currentGroupEnd;
    public int nodeCount;

    /** IntArray.slotIndex(address): the first slot of the group at that address. */
    public abstract int slotIndex(int[] groups, int address);

    /** IntArray.dataIndex(address): the data index of the group at that address. */
    public abstract int dataIndex(int[] groups, int address);

    public abstract int groupIndexToAddress(int index);

    public abstract int dataIndexToDataAddress(int dataIndex);

    public abstract int getSlotsSize();

    public abstract void removeSlots(int start, int len, int group);

    public abstract void recalculateMarks();

    public abstract int getCapacity();

    public abstract void updateAux(Object data);

    /** The one no-argument call DrainOp makes: EndCurrentGroup's endGroup or SkipToEndOfCurrentGroup's
     *  skipToGroupEnd (the copy does not tell which). */
    public abstract void flush();
}
