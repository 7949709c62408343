package app.voice;

import app.dictation.DictationUtils;
import dialog.AlertDialogUtils;
import screens.DictationScreens;

public final class ModifierLambda implements E2.e_2 {
    public final int kind;
    public final T.o_2 modifier;

    /**
     * flags is ignored. kind picks the content: 0 washDriftBox, 1 LoadingWaves, anything else
     * DialogContent, each given the same modifier.
     */
    public ModifierLambda(T.o_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        H.p_2 composer = (H.p_2) composerArg;
        ((Integer) changedArg).getClass();
        T.o_2 modifier = this.modifier;
        switch (kind) {
            case 0:
                DictationUtils.washDriftBox(modifier, composer, H.d_2.U(7));
                return r2.C_2.a;
            case 1:
                DictationScreens.LoadingWaves(modifier, composer, H.d_2.U(7));
                return r2.C_2.a;
            default:
                AlertDialogUtils.DialogContent(modifier, composer, H.d_2.U(1));
                return r2.C_2.a;
        }
    }

}
