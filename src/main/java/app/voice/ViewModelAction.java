/*
 * Serves as a no-argument callback that resets one piece of HomeViewModel state chosen by kind: 0
 * sets the delete state to idle, 1 sets the sync state to idle, 2 bumps the revision, and any
 * other value clears the notice.
 */
package app.voice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final HomeViewModel viewModel;

    public ViewModelAction(HomeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DeleteIdle state = DeleteIdle.INSTANCE;
                this.viewModel.deleteState.setValue(state);
                break;
            case 1:
                this.viewModel.setSyncState(SyncIdle.INSTANCE);
                break;
            case 2:
                this.viewModel.bumpRevision();
                break;
            default:
                this.viewModel.notice.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
