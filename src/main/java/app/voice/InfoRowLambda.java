/*
 * Keeps an icon, two colours, a title and a label so that Compose can call InfoRow again with
 * them. invoke adds only the composer it is handed.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.dictation.DictationScreens;
import kotlin.Unit;

/**
 * Restart block that redraws one DictationScreens.InfoRow with the captured values.
 */
public final class InfoRowLambda implements Function2 {
    public final ImageVector icon;
    /**
     * tint and background hold Compose colours in their packed long form and go to InfoRow as is.
     */
    public final long tint;
    public final long background;
    public final String title;
    public final String label;

    public InfoRowLambda(ImageVector icon, long tint, long background, String title, String label, int flags) {
        this.icon = icon;
        this.tint = tint;
        this.background = background;
        this.title = title;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The same fixed flag value is passed on every call; changedArg is only checked to be a
        // non-null Integer.
        int changed = RecomposeScopeImplKt.updateChangedFlags(28081);
        DictationScreens.InfoRow(icon, tint, background, title, this.label, composer, changed);
        return Unit.INSTANCE;
    }
}
