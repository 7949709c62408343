/*
 * Composable body that draws one of three pieces of content into the stored modifier, chosen by
 * kind when Compose invokes it with a composer and changed flags. It reads nothing from the
 * caller's flags beyond checking their type.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;
import prefs.AlertDialogUtils;
import app.dictation.DictationScreens;

public final class ModifierLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * flags is ignored. kind picks the content: 0 ambientWash, 1 LoadingWaves, anything else
     * DialogContent, each given the same modifier.
     */
    public ModifierLambda(androidx.compose.ui.Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        androidx.compose.ui.Modifier modifier = this.modifier;
        switch (kind) {
            case 0:
                DictationUtils.ambientWash(modifier, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            case 1:
                DictationScreens.LoadingWaves(modifier, composer, updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            default:
                // The dialog branch passes updateChangedFlags(1), while the two other branches
                // pass updateChangedFlags(7).
                AlertDialogUtils.DialogContent(modifier, composer, updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }

}
