package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.extras.ComposeHelpersKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.dictation.DictationScreens;
import kotlin.Function;
import kotlin.Unit;

import java.util.List;

/**
 * Restart block with two layouts: the ContentState constructor draws IconLabelButton, and the List
 * constructor draws SelectionList.
 */
public final class ContentDispatcher implements Function2 {
    public final int variant;
    public final String text;
    public final Object value;
    public final Function callback;
    public final int count;

    public ContentDispatcher(String text, ImageVector value, Function0 callback, int count) {
        // The layout is fixed by the constructor used. Value and callback are stored untyped and
        // cast back per variant.
        this.variant = 0;
        this.text = text;
        this.value = value;
        this.callback = callback;
        this.count = count;
    }

    public ContentDispatcher(List value, String text, Function1 callback, int count) {
        this.variant = 1;
        this.value = value;
        this.text = text;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (variant) {
            case 0:
                {
                    ImageVector value = (ImageVector) this.value;
                    kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.callback;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    // The stored count is passed with its lowest bit set. For example, count 2
                    // becomes 3 and count 3 stays 3.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(count | 1);
                    DictationScreens.IconLabelButton(text, value, callback, composer, changed);
                    break;
                }
            default:
                {
                    List value = (List) this.value;
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.callback;
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    // Same flag rule as the other branch; changedValue is only checked to be a
                    // non-null Integer.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(count | 1);
                    ComposeHelpersKt.SelectionList(value, text, callback, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
