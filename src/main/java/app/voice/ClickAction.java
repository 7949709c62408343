package app.voice;

import E2.UnitCallback;
import androidx.compose.runtime.MutableState;
import r2.Unit;

public final class ClickAction implements UnitCallback {
    public final int variant;
    public final UnitCallback action;
    public final MutableState state;

    public ClickAction(UnitCallback action, MutableState state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 clear the state to FALSE before running the action. Any other value
        // runs the action first and then sets null.
        switch (variant) {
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
                    // If the action throws, this variant leaves the state unchanged.
                    action.invoke();
                    state.setValue(null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
