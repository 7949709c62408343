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
    public final ImageVector font;
    public final boolean bold;
    public final boolean italic;
    public final Function0 onClick;
    public final int flags;

    public IconButtonLambda(String title, String subtitle, ImageVector font, boolean bold, boolean italic, Function0 onClick, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.font = font;
        this.bold = bold;
        this.italic = italic;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // The stored flags are passed with their lowest bit set. For example, flags 4 becomes 5
        // and flags 5 stays 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        DictationScreens.ActionIconButton(title, subtitle, font, bold, this.italic, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
