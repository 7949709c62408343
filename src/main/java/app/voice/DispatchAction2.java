package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.extras.ComposeHelpersKt;
import app.stats.SettingItem;
import settings.SettingItemViews;
import kotlin.Unit;

/**
 * Restart block with two layouts: variant 0 draws LoadingOverlay with a callback, variant 1 draws
 * SettingItemRow for a setting.
 */
public final class DispatchAction2 implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Object target;

    public DispatchAction2(SettingItem target, boolean flag, int variant) {
        // The layout is fixed by which constructor is used, not by the variant argument.
        this.variant = 1;
        this.target = target;
        this.flag = flag;
    }

    public DispatchAction2(boolean flag, int variant, Function0 target) {
        this.variant = 0;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // target is cast per variant, so it must match the constructor that set it.
        switch (variant) {
            case 0:
                {
                    kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    // Each branch passes its own fixed flag value, whatever changedValue holds.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                    ComposeHelpersKt.LoadingOverlay(flag, target, composer, changed);
                    break;
                }
            default:
                {
                    SettingItem target = (SettingItem) this.target;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    SettingItemViews.SettingItemRow(target, flag, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
