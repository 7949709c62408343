// `suspending.ContinuationImpl` = kotlin.coroutines.jvm.internal.ContinuationImpl (a compiled suspend function's state machine).
package suspending;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
