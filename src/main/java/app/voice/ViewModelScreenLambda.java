/*
 * Binds the arguments of ViewModelScreen or ViewModelDialog into a Function2 of (composer,
 * changed) that can be passed on as composable content. Both composables first get the same view
 * model and two callbacks. The last two values are kept untyped in arg1 and arg2 and are cast to
 * what the chosen composable needs only inside invoke, so a mismatch surfaces when the content is
 * drawn, not when it is built.
 */
package app.voice;

import app.extras.ComposeHelpersKt;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * kind 0 renders ViewModelScreen; any other value renders ViewModelDialog. arg1 and arg2 are
 * cast differently per case, so they must match the kind used.
 */
public final class ViewModelScreenLambda implements Function2 {
    public final int kind;
    public final HomeViewModel viewModel;
    /**
     * onDone and onCancel keep the same positions in both calls.
     */
    public final Function0 onDone;
    public final Function1 onCancel;
    /**
     * Held as Object because the two kinds need different types here: a Function1 or an
     * ActionTarget.
     */
    public final Object arg1;
    public final Function arg2;

    /**
     * The int argument is ignored.
     */
    public ViewModelScreenLambda(final HomeViewModel viewModel, final Function0 onDone, final Function1 onCancel, final Object arg1, final Function arg2, final int unused, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onDone = onDone;
        this.onCancel = onCancel;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // The kind is fixed at construction, so one instance always draws the same composable.
        switch (this.kind) {
            case 0:
                // In case 0 both extra arguments must be Function1. In the other case
                // arg1 must be an ActionTarget and arg2 a Function0.
                final kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1)this.arg1;
                final kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1)this.arg2;
                final Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                // Each case passes fixed changed flags. The incoming Integer is only unboxed, so a
                // null or non-Integer value throws before rendering.
                ComposeHelpersKt.ViewModelScreen(viewModel, onDone, onCancel, onSelect, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            // Every kind other than 0, negatives included, draws the dialog.
            default:
                final ActionTarget target = (ActionTarget)this.arg1;
                final kotlin.jvm.functions.Function0 onConfirm = (kotlin.jvm.functions.Function0)this.arg2;
                final Composer composer2 = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                ComposeHelpersKt.ViewModelDialog(viewModel, onDone, onCancel, target, onConfirm, composer2, RecomposeScopeImplKt.updateChangedFlags(3073));
                break;
        }
        return Unit.INSTANCE;
    }
}
