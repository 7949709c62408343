// `x2.SuspendLambda` = kotlin.coroutines.jvm.internal.SuspendLambda (subclassed by the compiled coroutine lambdas).
package x2;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public SuspendLambda(int arity) {
        super(arity);
    }
}
