/*
 * Turns one of four composables that take two strings into a Function2 of (composer, changed), so
 * a string pair bound at construction can be passed where composable content is expected. The kind
 * is fixed when the object is built, and each invoke draws the matching composable once with first
 * and second, then returns Unit.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;
import app.extras.ComposeHelpersKt;
import app.dictation.DictationScreens;

public final class TextPairLambda implements kotlin.jvm.functions.Function2 {
    public final String first;
    public final String second;
    public final int kind;

    /**
     * flags is ignored. kind picks the composable: 0 labeledCard, 1 WordDiffText, 2 titleSubtitle,
     * anything else SliderEndLabels.
     */
    public TextPairLambda(int flags, int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first and second go through in that order. changedArg is only type-checked, and the bits
     * passed on are fixed per kind.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts composerArg to Composer, so any other argument throws
        // ClassCastException before a composable runs.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.labeledCard(this.first, this.second, composer, updateChangedFlags(55));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The word diff is the one kind whose flags are derived from 1 rather than 55.
                DictationScreens.WordDiffText(this.first, this.second, composer2, updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.titleSubtitle(this.first, this.second, composer3, updateChangedFlags(55));
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0, 1 and 2, negatives included, draws SliderEndLabels.
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                ComposeHelpersKt.SliderEndLabels(this.first, this.second, composer4, updateChangedFlags(55));
                return kotlin.Unit.INSTANCE;
        }
    }

}
