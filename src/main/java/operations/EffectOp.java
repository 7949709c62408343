package operations;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import arguments.OpArgs;
import nodes.Applier;
import runtime.ChangeList;
import runtime.SlotTable;

public final class EffectOp extends Operation {

    /**
     * One shared instance; it takes one object argument, the effect.
     */
    public static final EffectOp INSTANCE = new EffectOp(0, 1, 1);

    public EffectOp(int ints, int objects, int flags) { super(ints, objects, flags); }

    @Override
    public void execute(OpArgs args, Applier applier, SlotTable slots, ChangeList changes) {
        // The callback is only queued on the change list here and is not invoked by this
        // operation.
        Function0 effect = (Function0) args.objArg(0);
        ((ArrayList) changes.effects).add(effect);
    }

    @Override
    public String objParamName(int i) {
        switch (i) {
            case 0: return "effect";
        }
        return super.objParamName(i);
    }
}
