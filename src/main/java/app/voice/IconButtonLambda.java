/*
 * Holds every argument of one ActionIconButton call so that Compose can call it again with only a
 * composer and a changed value. invoke checks that the incoming int is a non-null Integer and
 * otherwise ignores it, sending the stored flags instead.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.dictation.DictationScreens;
import kotlin.Unit;

/**
 * Restart block that redraws one DictationScreens.ActionIconButton with the captured arguments.
 */
public final class IconButtonLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector icon;
    public final boolean selected;
    public final boolean enabled;
    /**
     * Passed through unchanged on every redraw, so the button keeps the callback it had when this
     * block was built.
     */
    public final Function0 onClick;
    public final int flags;

    public IconButtonLambda(String title, String subtitle, ImageVector icon, boolean selected, boolean enabled, Function0 onClick, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The stored flags are passed with their lowest bit set. For example, flags 4 becomes 5
        // and flags 5 stays 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        DictationScreens.ActionIconButton(title, subtitle, icon, selected, this.enabled, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
