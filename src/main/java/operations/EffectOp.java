/*
 * An operation that queues its single object argument, a no-argument effect, to run later instead
 * of running it now.
 */
package operations;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import composeruntime.OperationArgContainer;
import androidx.compose.runtime.Applier;
import composeruntime.RememberEventDispatcher;
import composeruntime.SlotWriter;

public final class EffectOp extends Operation {

    public static final EffectOp INSTANCE = new EffectOp(0, 1, 1);

    public EffectOp(int ints, int objects, int defaultMask) { super(ints, objects, defaultMask); }

    @Override
    public void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher rememberManager) {
        // The effect is appended to the dispatcher's sideEffects list, cast to ArrayList, so
        // effects keep the order they were queued in. An argument that is not a Function0 fails at
        // the cast.
        Function0 effect = (Function0) args.getObject(0);
        ((ArrayList) rememberManager.sideEffects).add(effect);
    }

    @Override
    public String objectParamName(int i) {
        switch (i) {
            case 0: return "effect";
        }
        return super.objectParamName(i);
    }
}
