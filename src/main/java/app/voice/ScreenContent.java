package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;

/**
 * Restart block that redraws showResultDialogs with the captured line, three callbacks and two
 * flags.
 */
public final class ScreenContent implements Function2 {
    public final HistoryLine voiceSetup;
    public final Function0 onClick;
    public final Function0 onBack;
    public final Function0 onNext;
    public final boolean showA;
    public final boolean showB;

    public ScreenContent(HistoryLine voiceSetup, Function0 onClick, Function0 onBack, Function0 onNext, boolean showA, boolean showB, int unused) {
        this.voiceSetup = voiceSetup;
        this.onClick = onClick;
        this.onBack = onBack;
        this.onNext = onNext;
        this.showA = showA;
        this.showB = showB;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // A fixed flag value is passed regardless of changedValue. The last constructor argument
        // is not stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
        ComposeHelpersKt.showResultDialogs(this.voiceSetup, this.onClick, this.onBack, this.onNext, this.showA, this.showB, composer, changed);
        return Unit.INSTANCE;
    }
}
