// `x2.Continuation` = kotlin.coroutines.jvm.internal.ContinuationImpl (used as the base class of compiled suspend functions; the invented name is misleading).
package x2;

public abstract class Continuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
