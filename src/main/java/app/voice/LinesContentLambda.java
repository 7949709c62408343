/*
 * Lets one class serve as two restart blocks chosen by kind. The target is kept as Object and cast
 * only when invoke runs. Both branches check that changedArg is a non-null Integer, ignore its
 * value, and pass the stored changed mask with bit 0 set.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.extras.ComposeHelpersKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block: kind 0 draws DisplayContent for a callback, and any other value draws
 * ItemListScreen for a HomeViewModel.
 */
public final class LinesContentLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final Object target;

    /**
     * target must match the kind, or the cast in invoke throws ClassCastException.
     */
    public LinesContentLambda(int changed, int kind, Object target) {
        // The constructor takes changed before kind, while the fields are assigned kind first.
        // Both are ints, so a caller that swaps them still compiles.
        this.kind = kind;
        this.changed = changed;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0, negative values included, takes the HomeViewModel branch.
        switch (this.kind) {
            case 0:
                {
                    kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The stored mask is passed with its lowest bit set. For example, 6 becomes
                    // 7.
                    ComposeHelpersKt.DisplayContent(target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            default:
                {
                    HomeViewModel target = (HomeViewModel) this.target;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Same mask rule as kind 0; for example, a stored 7 stays 7.
                    ComposeHelpersKt.ItemListScreen(target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
