package app.voice;

import app.extras.ComposeHelpersKt;
import dialog.AlertDialogUtils;
import java.util.List;

public final class ListLambda implements E2.e_2 {
    public final int kind;
    public final E2.a_2 onAction;
    public final H.d0_2 words, busy;

    /**
     * words must hold a List and busy a Boolean, because invoke casts their values.
     */
    public ListLambda(E2.a_2 onAction, H.d0_2 wordsState, H.d0_2 busyState, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.words = wordsState;
        this.busy = busyState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                H.p_2 composer = (H.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Both states are read on each call, so the sheet gets their current values.
                    ComposeHelpersKt.ExtraWordsSheet((List) this.words.getValue(), (Boolean) this.busy.getValue(), this.onAction, composer, 0);
                }
                return r2.C_2.a;
            default:
                H.p_2 composer2 = (H.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    // The inner instance shares onAction and both states, so sheet and dialog read
                    // the same values.
                    H.d0_2 busyState = this.busy;
                    // wraps the sheet content (kind 0) in a dialog
                    AlertDialogUtils.showDialog(P.f_2.b(83116088, true, new ListLambda(this.onAction, this.words, busyState, 0), composer2), composer2, 6);
                }
                return r2.C_2.a;
        }
    }

}
