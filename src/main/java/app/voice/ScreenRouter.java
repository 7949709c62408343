/*
 * Maps an int kind to one of six composable calls, each of which takes the view model. The call
 * runs inside a Function2 of a composer and a changed mask. Kind and view model are final, so one
 * instance always draws the same piece for the same view model.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;

/**
 * Restart block that draws one of the view model's screens, picked by kind.
 */
public final class ScreenRouter implements Function2 {
    public final int kind;
    public final HomeViewModel viewModel;

    /**
     * The middle int is accepted but not stored. Kind comes last, not first as in the field order.
     */
    public ScreenRouter(HomeViewModel viewModel, int unused, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The cast throws ClassCastException if anything other than a Composer is passed.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Kinds 2 and 3 draw the same footer. Any value outside 0 to 4, including negatives,
        // draws ConfirmDialogContent.
        switch (kind) {
            case 0:
                {
                    // Every branch passes the same fixed flag value; changedArg is only checked
                    // to be a non-null Integer.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingPanel(viewModel, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.StatusCard(viewModel, composer, changed);
                    break;
                }
            case 2:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingFooter(viewModel, composer, changed);
                    break;
                }
            // This case repeats case 2 exactly. Changing the footer call in one case without the
            // other makes the two kinds behave differently.
            case 3:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingFooter(viewModel, composer, changed);
                    break;
                }
            case 4:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.ContextBanner(viewModel, composer, changed);
                    break;
                }
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.ConfirmDialogContent(viewModel, composer, changed);
                    break;
                }
        }
        // Every branch breaks to here, so each call makes exactly one drawing call and then
        // returns Unit.
        return Unit.INSTANCE;
    }
}
