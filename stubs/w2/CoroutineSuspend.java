// `w2.CoroutineSuspend.COROUTINE_SUSPENDED` = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.
package w2;

public final class CoroutineSuspend {
    private CoroutineSuspend() {}

    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
