/*
 * Captures every argument of AlertDialogUtils.LabelledItem, so the composable can be called again
 * later as a Function2 taking a Composer and a flags Integer. invoke replays the stored values in
 * their original order with the new Composer. The Integer argument must be non-null, but its value
 * is never used.
 */
package app.voice;

import kotlin.Unit;

import prefs.AlertDialogUtils;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class LabelledItemCall implements Function2 {
    public final String label;
    public final String subtitle;
    public final String detail;
    public final String value;
    public final String iconTint;
    public final Function2 trailing;
    public final boolean checked;
    public final Function0 onClick;
    public final Function0 onSecondaryClick;
    public final int changed;
    public final int mask;

    /**
     * Parameters are stored in the same order LabelledItem takes them, and invoke forwards them in
     * that order.
     */
    public LabelledItemCall(final String label, final String subtitle, final String detail, final String value, final String iconTint, final Function2 trailing, final boolean checked, final Function0 onClick, final Function0 onSecondaryClick, final int changed, final int mask) {
        this.label = label;
        this.subtitle = subtitle;
        this.detail = detail;
        this.value = value;
        this.iconTint = iconTint;
        this.trailing = trailing;
        this.checked = checked;
        this.onClick = onClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // A first argument that is not a Composer fails here with ClassCastException.
        final Composer composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        // changed is passed with bit 0 forced on; for example, 6 becomes 7 and 7 stays 7. mask is
        // passed unchanged, and Unit is returned regardless.
        AlertDialogUtils.LabelledItem(label, subtitle, detail, value, iconTint, trailing, checked, onClick, onSecondaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1), mask);
        return Unit.INSTANCE;
    }
}
