package app.voice;

import app.extras.ComposeHelpersKt;

import core.Unit;

import drawing.DrawingKt;

import functions.BinaryCallback;
import functions.UnitCallback;

import runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;

public final class DispatchAction implements BinaryCallback {
    public final int caseIndex;
    public final UnitCallback action;

    /**
     * The leading int is ignored.
     */
    public DispatchAction(final int n, final int caseIndex, final UnitCallback action) {
        this.caseIndex = caseIndex;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object o, final Object o3) {
        // The second argument is unboxed and discarded, so a null or non-Integer value throws
        // before any case runs.
        final Composer composer = (Composer)o;
        ((Integer)o3).intValue();
        // Cases 0 and 1 behave identically. Case 2 and the default pass the same flags to
        // different composables.
        switch (this.caseIndex) {
            case 0:
                ComposeHelpersKt.ActionButton(action, composer, ComposeRuntime.changedFlags(1));
                break;
            case 1:
                ComposeHelpersKt.ActionButton(action, composer, ComposeRuntime.changedFlags(1));
                break;
            case 2:
                ComposeHelpersKt.ActionRow(action, composer, ComposeRuntime.changedFlags(7));
                break;
            default:
                DrawingKt.PathIcon(action, composer, ComposeRuntime.changedFlags(7));
                break;
        }
        return Unit.INSTANCE;
    }
}
