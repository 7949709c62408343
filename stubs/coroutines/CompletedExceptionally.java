// Stands for kotlinx.coroutines.CompletedExceptionally (internal open class; Java subclasses it, so what the copy builds is a real CompletedExceptionally). getCause() reads its cause field.
package coroutines;

public class CompletedExceptionally extends kotlinx.coroutines.CompletedExceptionally {
    public CompletedExceptionally(Throwable cause, boolean handled) {
        super(cause, handled);
    }

    public final Throwable getCause() {
        return cause;
    }
}
