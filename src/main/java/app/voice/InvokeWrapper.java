package app.voice;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class InvokeWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public InvokeWrapper(final Function0 action, final int kind) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Every case calls action.invoke the same way, so kind has no effect on behaviour. Unit
     * is returned whatever the action returns.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
