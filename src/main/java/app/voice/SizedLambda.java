package app.voice;

import app.dictation.DictationUtils;
import screens.DictationScreens;

public final class SizedLambda implements E2.e_2 {
    public final int kind;
    public final Object target;
    public final float size;
    public final long color;
    public final int param;

    /**
     * flags is ignored. This form draws waveAnimation and passes param on unchanged.
     */
    public SizedLambda(T.o_2 modifier, long color, int param, float size, int flags) {
        this.kind = 0;
        this.target = modifier;
        this.color = color;
        this.param = param;
        this.size = size;
    }

    /**
     * This form draws TintedIcon with bit 0 of param forced on, so param 2 is passed as 3.
     */
    public SizedLambda(g0.f_2 icon, float size, long color, int param) {
        this.kind = 1;
        this.target = icon;
        this.size = size;
        this.color = color;
        this.param = param;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                T.o_2 modifier = (T.o_2) this.target;
                H.p_2 composer = (H.p_2) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.waveAnimation(modifier, this.color, this.param, this.size, composer, H.d_2.U(1));
                return r2.C_2.a;
            default:
                g0.f_2 icon = (g0.f_2) this.target;
                H.p_2 composer2 = (H.p_2) composerArg;
                ((Integer) changedArg).intValue();
                DictationScreens.TintedIcon(icon, this.size, this.color, composer2, H.d_2.U(this.param | 1));
                return r2.C_2.a;
        }
    }

}
