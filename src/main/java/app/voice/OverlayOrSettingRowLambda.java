/*
 * Lets a composable call be replayed as a Function2 of a Composer and changed flags, where one
 * instance holds either a LoadingOverlay call or a SettingItemRow call, never both. The
 * constructor used decides kind and what target holds. invoke then switches on kind, casts target
 * back to that type and passes the stored flag on unchanged.
 */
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
 * Restart block with two layouts: kind 0 draws LoadingOverlay with a callback, kind 1 draws
 * SettingItemRow for a setting.
 */
public final class OverlayOrSettingRowLambda implements Function2 {
    /**
     * Only 0 or 1 is ever stored here. invoke treats any value other than 0 as the SettingItemRow
     * case.
     */
    public final int kind;
    public final boolean flag;
    /**
     * Typed Object so one field can carry a Function0 for kind 0 or a SettingItem for kind 1.
     */
    public final Object target;

    public OverlayOrSettingRowLambda(SettingItem target, boolean flag, int kind) {
        // The layout is fixed by which constructor is used, not by the kind argument.
        this.kind = 1;
        this.target = target;
        this.flag = flag;
    }

    public OverlayOrSettingRowLambda(boolean flag, int kind, Function0 target) {
        this.kind = 0;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // target is cast per kind, so it must match the constructor that set it.
        switch (kind) {
            case 0:
                {
                    kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Each branch passes its own fixed flag value, whatever changedArg holds.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                    ComposeHelpersKt.LoadingOverlay(flag, target, composer, changed);
                    break;
                }
            // Kind 1 lands here, and since the constructors store nothing but 0 or 1, no other
            // kind can reach this branch.
            default:
                {
                    SettingItem target = (SettingItem) this.target;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    SettingItemViews.SettingItemRow(target, flag, composer, changed);
                    break;
                }
        }
        // Unit is returned for either kind, because Function2 must give back an object.
        return Unit.INSTANCE;
    }
}
