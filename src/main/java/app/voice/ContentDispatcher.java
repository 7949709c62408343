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
 * Restart block with two layouts: the ImageVector constructor draws IconLabelButton, and the List
 * constructor draws SelectionList.
 */
public final class ContentDispatcher implements Function2 {
    public final int kind;
    public final String text;
    public final Object value;
    public final Function callback;
    public final int changed;

    public ContentDispatcher(String text, ImageVector value, Function0 callback, int changed) {
        // The layout is fixed by the constructor used. Value and callback are stored untyped and
        // cast back per kind.
        this.kind = 0;
        this.text = text;
        this.value = value;
        this.callback = callback;
        this.changed = changed;
    }

    public ContentDispatcher(List value, String text, Function1 callback, int changed) {
        this.kind = 1;
        this.value = value;
        this.text = text;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    ImageVector value = (ImageVector) this.value;
                    kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // The stored mask is passed with its lowest bit set. For example, mask 2
                    // becomes 3 and mask 3 stays 3.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DictationScreens.IconLabelButton(text, value, callback, composer, changedFlags);
                    break;
                }
            default:
                {
                    List value = (List) this.value;
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Same flag rule as the other branch; changedArg is only checked to be a
                    // non-null Integer.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ComposeHelpersKt.SelectionList(value, text, callback, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
