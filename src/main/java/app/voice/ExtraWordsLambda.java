/*
 * Acts as a two-argument composable body with two modes chosen by kind. Kind 0 draws the
 * extra-words sheet from the current grants list and busy flag. Any other kind shows a dialog
 * whose content is a new kind 0 instance over the same close callback and states. Both modes leave
 * their group untouched when Compose reports nothing changed and the composer is skipping.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.extras.ComposeHelpersKt;
import prefs.AlertDialogUtils;
import java.util.List;

public final class ExtraWordsLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onClose;
    public final androidx.compose.runtime.MutableState grants, busy;

    /**
     * grants must hold a List and busy a Boolean, because invoke casts their values.
     */
    public ExtraWordsLambda(kotlin.jvm.functions.Function0 onClose, androidx.compose.runtime.MutableState grantsState, androidx.compose.runtime.MutableState busyState, int kind) {
        this.kind = kind;
        this.onClose = onClose;
        this.grants = grantsState;
        this.busy = busyState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // The usual Compose skip check: with the low two bits of changed at 2 and the
                // composer skipping, the previous output is kept.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Both states are read on each call, so the sheet gets their current values.
                    ComposeHelpersKt.ExtraWordsSheet((List) this.grants.getValue(), (Boolean) this.busy.getValue(), this.onClose, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The inner instance shares onClose and both states, so sheet and dialog read
                    // the same values.
                    androidx.compose.runtime.MutableState busyState = this.busy;
                    // wraps the sheet content (kind 0) in a dialog
                    AlertDialogUtils.showDialog(ComposableLambdaKt.rememberComposableLambda(83116088, true, new ExtraWordsLambda(this.onClose, this.grants, busyState, 0), composer2, 0), composer2, 6);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
