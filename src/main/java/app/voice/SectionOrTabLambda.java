/*
 * Replayable composable call, shaped as a Function2 of a Composer and a changed Int, that redraws
 * either a SharedComponents.SectionLabel or a HomeTabs.TabButton from arguments captured at
 * construction. Both layouts share the source, flag, callback and flags fields, and their types
 * depend on kind: String and ImageVector for the label, HomeTab and Function0 for the tab. invoke
 * only checks that changedArg is an Integer and builds its changed value from the stored flags
 * instead.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.components.SharedComponents;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.home.HomeTabs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds one of two composable calls. The constructor used fixes kind, and kind decides how source
 * and callback are cast.
 */
public final class SectionOrTabLambda implements Function2 {
    public final int kind;
    public final Object source;
    public final boolean flag;
    public final Object callback;
    /**
     * Stored once and reused on every invoke, so each redraw starts from the same base flags.
     */
    public final int flags;

    public SectionOrTabLambda(HomeTab source, boolean flag, Function0 callback, int flags) {
        // The HomeTab constructor always sets kind 1. Any kind other than 0 takes the TabButton
        // branch, which casts callback to Function0.
        this.kind = 1;
        this.source = source;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    public SectionOrTabLambda(String source, ImageVector callback, boolean flag, int flags) {
        // The String constructor always sets kind 0, and callback then holds an ImageVector. The
        // casts in invoke only succeed while kind matches what was stored.
        this.kind = 0;
        this.source = source;
        this.callback = callback;
        this.flag = flag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                String label = (String) this.source;
                ImageVector icon = (ImageVector) this.callback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The lowest bit of flags is forced on before the call. The flag position differs
                // between the two target calls.
                int changed = updateChangedFlags(this.flags | 1);
                boolean flag = this.flag;
                SharedComponents.SectionLabel(label, icon, flag, composer, changed);
                break;
            default:
                HomeTab homeTab = (HomeTab) this.source;
                Function0 onClick = (Function0) this.callback;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed2 = updateChangedFlags(this.flags | 1);
                boolean flag2 = this.flag;
                // onClick is handed on without being called here.
                HomeTabs.TabButton(homeTab, flag2, onClick, composer2, changed2);
                break;
        }
        // Both branches return Unit, so nothing from the drawing comes back to the caller.
        return Unit.INSTANCE;
    }
}
