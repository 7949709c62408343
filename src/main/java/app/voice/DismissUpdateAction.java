/*
 * Stores dismissVersion under "updateDismissed" in the view model's preferences, then has the view
 * model refresh its update state.
 */
package app.voice;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DismissUpdateAction implements Function0 {
    public final HomeViewModel viewModel;
    public final int dismissVersion;

    public DismissUpdateAction(HomeViewModel viewModel, final int dismissVersion) {
        this.viewModel = viewModel;
        this.dismissVersion = dismissVersion;
    }
    @Override
    public final Object invoke() {
        final int dismissVersion = this.dismissVersion;
        final HomeViewModel viewModel = this.viewModel;
        // apply() updates the in-memory preferences at once, so refreshUpdateState on the next
        // line can read the new value.
        viewModel.prefs.prefs.edit().putInt("updateDismissed", dismissVersion).apply();
        viewModel.refreshUpdateState();
        return Unit.INSTANCE;
    }
}
