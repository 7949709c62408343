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
    public final ImageVector fontFamily;
    public final long rangeStart;
    public final long rangeEnd;
    public final String text;
    public final String label;

    public InfoRowLambda(ImageVector fontFamily, long rangeStart, long rangeEnd, String text, String label, int flags) {
        this.fontFamily = fontFamily;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.text = text;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // The same fixed flag value is passed on every call; changedValue is only checked to be a
        // non-null Integer.
        int changed = RecomposeScopeImplKt.updateChangedFlags(28081);
        DictationScreens.InfoRow(fontFamily, rangeStart, rangeEnd, text, this.label, composer, changed);
        return Unit.INSTANCE;
    }
}
