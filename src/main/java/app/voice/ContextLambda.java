package app.voice;

import android.content.Context;
import app.dictation.DictationScreens;

/**
 * Adapts stored values into a no-argument callback whose behaviour depends on kind.
 */
public final class ContextLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ContextLambda(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 need target to be a Function0; they run it only when flag is
                // false, so a true flag makes the call a no-op that still returns Unit.
                kotlin.jvm.functions.Function0 unitCallback = (kotlin.jvm.functions.Function0) this.target;
                if (!this.flag) {
                    unitCallback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 unitCallback2 = (kotlin.jvm.functions.Function0) this.target;
                if (!this.flag) {
                    unitCallback2.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any other kind needs target to be a Context when flag is false, since the cast
                // only happens on that path; a true flag returns VoiceTestState.TryReady without
                // touching target.
                Object context = this.target;
                return this.flag ? VoiceTestState.TryReady : DictationScreens.initialStep((Context) context);
        }
    }

}
