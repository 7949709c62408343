/*
 * Adapts two composables that take a boolean and a one-argument callback into a Function2 of
 * (composer, changed), so the pair bound at construction can be passed on as composable content.
 * The kind fixed at construction picks which one draws, and every call returns Unit.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dictation.DictationScreens;
import kotlin.Unit;
import app.dictation.DictationUtils;

/**
 * Restart block: kind 0 draws AnimatedToggle and any other value draws playgroundScreen, both
 * with the same flag and callback.
 */
public final class ToggleOrPlaygroundLambda implements Function2 {
    public final int kind;
    public final boolean flag;
    /**
     * Passed unchanged to whichever composable draws.
     */
    public final Function1 onDone;

    /**
     * The first constructor argument is not stored.
     */
    public ToggleOrPlaygroundLambda(int unused, int kind, boolean flag, Function1 onDone) {
        this.kind = kind;
        this.flag = flag;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The composer cast and the Integer check run before the switch, so a wrong argument
        // throws in either branch before anything draws.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                {
                    // Both branches pass fixed flag 1, whatever changedArg holds.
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
