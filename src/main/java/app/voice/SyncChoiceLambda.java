/*
 * A Function2 object that calls ComposeHelpersKt.syncChoice with a view model and two callbacks
 * captured at construction. The composer and a boxed changed int arrive as plain Objects. Each
 * call rebuilds the changed flags from the stored flags, so every invocation passes the same flag
 * value whatever changedArg holds.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls syncChoice with the captured view model, onChoose and onLater. Every kind takes the same
 * path, so kind has no effect on the call made.
 */
public final class SyncChoiceLambda implements Function2 {
    public final int kind;
    public final HomeViewModel viewModel;
    public final kotlin.jvm.functions.Function1 onChoose;
    public final Function0 onLater;
    /**
     * The changed bits supplied by the constructor's caller, reused unchanged on every invoke.
     */
    public final int flags;

    public SyncChoiceLambda(HomeViewModel viewModel, kotlin.jvm.functions.Function1 onChoose, Function0 onLater, int flags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onChoose = onChoose;
        this.onLater = onLater;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Whatever kind is, the lowest bit of flags is forced on before updateChangedFlags. The composer
        // comes from composerArg, and the changedArg int is only unboxed.
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changed;
        switch (kind) {
            case 0:
                // Example: flags 6 becomes 7 before updateChangedFlags, and flags 7 stays 7.
                changed = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.onChoose, this.onLater, composer, changed);
                break;
            case 1:
                changed = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.onChoose, this.onLater, composer, changed);
                break;
            case 2:
                changed = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.onChoose, this.onLater, composer, changed);
                break;
            default:
                changed = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.onChoose, this.onLater, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
