package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;

public final class FloatLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final float value;

    /**
     * flags is ignored. kind 0 draws logoMark and any other kind draws checkBadge; value goes
     * through as given.
     */
    public FloatLambda(float value, int flags, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                DictationUtils.logoMark(this.value, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            default:
                DictationUtils.checkBadge(this.value, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
        }
    }

}
