/*
 * Captures the arguments of one DictationScreens.ActionButton call so the button can be redrawn
 * later with exactly those values. The constructor stores text, icon, two long values, the
 * modifier and the click handler. invoke casts the Composer, checks that changedArg is an Integer,
 * and passes the stored values to ActionButton in constructor order.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.dictation.DictationScreens;
import kotlin.Unit;

/**
 * Restart block that redraws one DictationScreens.ActionButton with the captured text, icon,
 * sizes, modifier and click handler.
 */
public final class PillButtonLambda implements Function2 {
    public final String text;
    public final ImageVector icon;
    public final long background;
    public final long contentColor;
    public final Modifier modifier;
    public final Function0 onClick;

    /**
     * The last constructor argument is not stored.
     */
    public PillButtonLambda(String text, ImageVector icon, long background, long contentColor, Modifier modifier, Function0 onClick, int unused) {
        this.text = text;
        this.icon = icon;
        this.background = background;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Anything other than a Composer throws ClassCastException before the button is drawn.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // A fixed flag value is passed on every call, whatever changedArg holds.
        int changed = RecomposeScopeImplKt.updateChangedFlags(200071);
        DictationScreens.ActionButton(text, icon, background, contentColor, this.modifier, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
