// `operations.Operation` stands for androidx.compose.runtime.changelist.Operation (internal sealed class): its arity
// fields, execute and parameter names. The third constructor argument is the `$default` mask of the compiled
// Operation(ints, objects) call the copies make.
package operations;

import androidx.compose.runtime.Applier;
import composeruntime.OperationArgContainer;
import composeruntime.RememberEventDispatcher;
import composeruntime.SlotWriter;

public abstract class Operation {
    public final int ints;
    public final int objects;
    public final int defaultMask;

    public Operation(int ints, int objects, int defaultMask) {
        this.ints = ints;
        this.objects = objects;
        this.defaultMask = defaultMask;
    }

    @SuppressWarnings("rawtypes")
    public abstract void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager);

    public String intParamName(int i) {
        return "IntParameter(" + i + ")";
    }

    public String objectParamName(int i) {
        return "ObjectParameter(" + i + ")";
    }
}
