// `P2.o_2(cause, handled)` = kotlinx.coroutines.CompletedExceptionally (internal open class; Java subclasses it, so what the copy builds is a real CompletedExceptionally). `state.a` = cause.
package P2;

public class o_2 extends kotlinx.coroutines.CompletedExceptionally {
    public o_2(Throwable cause, boolean handled) {
        super(cause, handled);
    }

    public final Throwable getA() {
        return cause;
    }
}
