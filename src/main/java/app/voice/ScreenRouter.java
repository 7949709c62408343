package app.voice;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.extras.ComposeHelpersKt;
import kotlin.Unit;

/**
 * Restart block that draws one of the view model's screens, picked by variant.
 */
public final class ScreenRouter implements Function2 {
    public final int variant;
    public final HomeViewModel owner;

    /**
     * The second constructor argument is not stored.
     */
    public ScreenRouter(HomeViewModel owner, int unused, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int variant = this.variant;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // Variants 2 and 3 draw the same footer. Any value outside 0 to 4, including negatives,
        // draws ConfirmDialogContent.
        switch (variant) {
            case 0:
                {
                    // Every branch passes the same fixed flag value; changedValue is only checked
                    // to be a non-null Integer.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingPanel(owner, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.StatusCard(owner, composer, changed);
                    break;
                }
            case 2:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingFooter(owner, composer, changed);
                    break;
                }
            case 3:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.RecordingFooter(owner, composer, changed);
                    break;
                }
            case 4:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.ContextBanner(owner, composer, changed);
                    break;
                }
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ComposeHelpersKt.ConfirmDialogContent(owner, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
