package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls syncChoice with the captured view model, content and action. Every kind takes the same
 * path, so kind has no effect on the call made.
 */
public final class SyncChoiceLambda implements Function2 {
    public final int kind;
    public final HomeViewModel viewModel;
    public final kotlin.jvm.functions.Function1 content;
    public final Function0 action;
    public final int flags;

    public SyncChoiceLambda(HomeViewModel viewModel, kotlin.jvm.functions.Function1 content, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.content = content;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Whatever kind is, the lowest bit of flags is forced on before updateChangedFlags. The composer
        // comes from p1, and the p2 int is only unboxed.
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        int i2;
        switch (i) {
            case 0:
                i2 = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.content, this.action, composer, i2);
                break;
            case 1:
                i2 = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.content, this.action, composer, i2);
                break;
            case 2:
                i2 = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.content, this.action, composer, i2);
                break;
            default:
                i2 = updateChangedFlags(this.flags | 1);
                ComposeHelpersKt.syncChoice(this.viewModel, this.content, this.action, composer, i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
