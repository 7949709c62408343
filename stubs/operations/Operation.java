// `operations.Operation` stands for androidx.compose.runtime.changelist.Operation (internal sealed class): its arity fields, execute and parameter names.
package operations;

import arguments.OpArgs;
import nodes.Applier;
import runtime.ChangeList;
import runtime.SlotTable;

public abstract class Operation {
    public final int ints;
    public final int objects;
    public final int flags;

    public Operation(int ints, int objects, int flags) {
        this.ints = ints;
        this.objects = objects;
        this.flags = flags;
    }

    public abstract void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes);

    public String intParamName(int i) {
        return "IntParameter(" + i + ")";
    }

    public String objParamName(int i) {
        return "ObjectParameter(" + i + ")";
    }
}
