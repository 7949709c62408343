/*
 * Wraps showResultDialogs as a composable Function2 of a composer and a changed mask. It hands the
 * call the history line, three callbacks and two display flags, all captured at construction.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;

public final class ScreenContent implements Function2 {
    public final HistoryLine line;
    public final Function0 onDelete;
    public final Function0 onKeep;
    public final Function0 onClose;
    /**
     * This flag and showAnswer are passed straight through to showResultDialogs; this class does
     * not read them itself.
     */
    public final boolean showDelete;
    public final boolean showAnswer;

    public ScreenContent(HistoryLine line, Function0 onDelete, Function0 onKeep, Function0 onClose, boolean showDelete, boolean showAnswer, int unused) {
        this.line = line;
        this.onDelete = onDelete;
        this.onKeep = onKeep;
        this.onClose = onClose;
        this.showDelete = showDelete;
        this.showAnswer = showAnswer;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws ClassCastException for anything other than a Composer. The next line
        // throws if changedArg is null or is not an Integer.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // A fixed flag value is passed regardless of changedArg. The last constructor argument
        // is not stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
        ComposeHelpersKt.showResultDialogs(this.line, this.onDelete, this.onKeep, this.onClose, this.showDelete, this.showAnswer, composer, changed);
        // Unit is returned because Function2 must return an object.
        return Unit.INSTANCE;
    }
}
