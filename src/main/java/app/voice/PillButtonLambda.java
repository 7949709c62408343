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
 * Restart block that redraws one DictationScreens.ActionButton with the captured text, font,
 * sizes, modifier and click handler.
 */
public final class PillButtonLambda implements Function2 {
    public final String text;
    public final ImageVector font;
    public final long fontSize;
    public final long lineHeight;
    public final Modifier modifier;
    public final Function0 onClick;

    /**
     * The last constructor argument is not stored.
     */
    public PillButtonLambda(String text, ImageVector font, long fontSize, long lineHeight, Modifier modifier, Function0 onClick, int unused) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // A fixed flag value is passed on every call, whatever changedValue holds.
        int changed = RecomposeScopeImplKt.updateChangedFlags(200071);
        DictationScreens.ActionButton(text, font, fontSize, lineHeight, this.modifier, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
