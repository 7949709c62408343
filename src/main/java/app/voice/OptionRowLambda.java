/*
 * Lets one class redraw either a profile header or an option row from the same four captured
 * values, choosing by kind. Both branches check that changedArg is a non-null Integer, otherwise
 * ignore it, and use the stored changed mask.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import profile.ProfileHeader;

public final class OptionRowLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    public OptionRowLambda(String title, String subtitle, boolean checked, kotlin.jvm.functions.Function0 onClick, int changed, int kind) {
        // The arguments run title, subtitle, checked, onClick, changed, kind. The last two are
        // adjacent ints, so swapping them still compiles.
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * kind 0 draws ProfileHeader.Header and any other kind draws OptionRow, both with the same
     * four values. changed goes on with bit 0 set, so 8 becomes 9.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                ProfileHeader.Header(this.title, this.subtitle, this.checked, this.onClick, composer, updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0, negative values included, falls here.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                ComposeHelpersKt.OptionRow(this.title, this.subtitle, this.checked, this.onClick, composer2, updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

}
