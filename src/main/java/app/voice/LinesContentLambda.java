package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.extras.ComposeHelpersKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block: variant 0 draws DisplayContent for a callback, and any other value draws
 * ItemListScreen for a SpeechViewModel.
 */
public final class LinesContentLambda implements Function2 {
    public final int variant;
    public final int count;
    public final Object target;

    /**
     * target must match the variant, or the cast in invoke throws ClassCastException.
     */
    public LinesContentLambda(int count, int variant, Object target) {
        this.variant = variant;
        this.count = count;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.variant) {
            case 0:
                {
                    kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).intValue();
                    // The stored count is passed with its lowest bit set. For example, 6 becomes
                    // 7.
                    ComposeHelpersKt.DisplayContent(target, composer, RecomposeScopeImplKt.updateChangedFlags(this.count | 1));
                    break;
                }
            default:
                {
                    HomeViewModel target = (HomeViewModel) this.target;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).intValue();
                    ComposeHelpersKt.ItemListScreen(target, composer, RecomposeScopeImplKt.updateChangedFlags(this.count | 1));
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
