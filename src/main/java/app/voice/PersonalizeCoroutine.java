/*
 * Runs as a suspend lambda that switches a Compose state to the Personalize home tab only when the
 * shared StateHolder flag is true. It never suspends and finishes in one pass of invokeSuspend.
 */
package app.voice;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PersonalizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState personalizeState;

    public PersonalizeCoroutine(androidx.compose.runtime.MutableState personalizeState, Continuation completion) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, completion);
        this.personalizeState = personalizeState;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // scope is ignored. Each invoke builds a fresh instance, so repeated launches share no state.
        return new PersonalizeCoroutine(this.personalizeState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PersonalizeCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any state is read.
        ComposeHelpersKt.throwIfFailed(result);
        // The flag is read on each run rather than captured, so its current value decides.
        Boolean flag = (Boolean) StateHolder.flag.getValue();
        if (flag.booleanValue()) {
            this.personalizeState.setValue(HomeTab.Personalize);
        }
        return Unit.INSTANCE;
    }
}
