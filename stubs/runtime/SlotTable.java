// `runtime.SlotTable` stands for Compose's internal SlotWriter: the fields and members the operations copy reads and writes.
package runtime;

public abstract class SlotTable {
    public int group;
    public int[] groups;
    public Object[] slots;
    public int writeIndex;
    public int readIndex;
    public int insertCount;
    public int cursor;
    public int gapStart;
    public int gapEnd;
    public int nodeCount;

    public abstract int slotIndex(int[] groups, int address);

    public abstract int slotEnd(int[] groups, int address);

    public abstract int groupOffset(int index);

    public abstract int physicalIndex(int index);

    public abstract int nodeIndex();

    public abstract void removeSlots(int start, int len, int group);

    public abstract void rewind();

    public abstract int size();

    public abstract void appendData(Object value);

    public abstract void flush();
}
