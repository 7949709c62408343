package app.voice;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    public ClickAction(Function0 action, MutableState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 clear the state to FALSE before running the action. Any other value
        // runs the action first and then sets null.
        switch (kind) {
            case 0:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    break;
                }
            case 1:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    break;
                }
            default:
                {
                    // If the action throws, this kind leaves the state unchanged.
                    action.invoke();
                    state.setValue(null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
