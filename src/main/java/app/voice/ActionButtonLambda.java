/*
 * A Function2 that, called with a Composer and an Integer, draws one of three composables around
 * action, chosen by kind, and returns Unit.
 */
package app.voice;

import app.extras.ComposeHelpersKt;

import kotlin.Unit;

import drawing.DrawingKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ActionButtonLambda implements Function2 {
    /**
     * Fixed at construction: 0 and 1 give ActionButton, 2 gives ActionRow and any other value
     * gives PathIcon.
     */
    public final int kind;
    /**
     * Handed unchanged to whichever composable kind selects, so every call draws with the same
     * one.
     */
    public final Function0 action;

    /**
     * The leading int is ignored.
     */
    public ActionButtonLambda(final int unused, final int kind, final Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // The second argument is unboxed and discarded, so a null or non-Integer value throws
        // before any case runs.
        final Composer composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        // Cases 0 and 1 behave identically. Case 2 and the default pass the same flags to
        // different composables.
        switch (this.kind) {
            case 0:
                ComposeHelpersKt.ActionButton(action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                ComposeHelpersKt.ActionButton(action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                ComposeHelpersKt.ActionRow(action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            default:
                DrawingKt.PathIcon(action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
        }
        return Unit.INSTANCE;
    }
}
