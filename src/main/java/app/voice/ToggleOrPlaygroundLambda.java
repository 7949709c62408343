package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dictation.DictationScreens;
import kotlin.Unit;
import app.dictation.DictationUtils;

/**
 * Restart block: variant 0 draws AnimatedToggle and any other value draws playgroundScreen, both
 * with the same flag and callback.
 */
public final class ToggleOrPlaygroundLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Function1 onDone;

    /**
     * The first constructor argument is not stored.
     */
    public ToggleOrPlaygroundLambda(int unused, int variant, boolean flag, Function1 onDone) {
        this.variant = variant;
        this.flag = flag;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int variant = this.variant;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        switch (variant) {
            case 0:
                {
                    // Both branches pass fixed flag 1, whatever changedValue holds.
                    DictationScreens.AnimatedToggle(flag, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    DictationUtils.playgroundScreen(flag, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
