package app.voice;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.extras.ComposeHelpersKt;
import prefs.AlertDialogUtils;
import java.util.List;

public final class ExtraWordsLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onAction;
    public final androidx.compose.runtime.MutableState words, busy;

    /**
     * words must hold a List and busy a Boolean, because invoke casts their values.
     */
    public ExtraWordsLambda(kotlin.jvm.functions.Function0 onAction, androidx.compose.runtime.MutableState wordsState, androidx.compose.runtime.MutableState busyState, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.words = wordsState;
        this.busy = busyState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Both states are read on each call, so the sheet gets their current values.
                    ComposeHelpersKt.ExtraWordsSheet((List) this.words.getValue(), (Boolean) this.busy.getValue(), this.onAction, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The inner instance shares onAction and both states, so sheet and dialog read
                    // the same values.
                    androidx.compose.runtime.MutableState busyState = this.busy;
                    // wraps the sheet content (kind 0) in a dialog
                    AlertDialogUtils.showDialog(ComposableLambdaKt.rememberComposableLambda(83116088, true, new ExtraWordsLambda(this.onAction, this.words, busyState, 0), composer2, 0), composer2, 6);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
