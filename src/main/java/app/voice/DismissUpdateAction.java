package app.voice;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DismissUpdateAction implements Function0 {
    public final HomeViewModel service;
    public final int dismissVersion;

    public DismissUpdateAction(HomeViewModel service, final int n) {
        this.service = service;
        this.dismissVersion = n;
    }
    @Override
    public final Object invoke() {
        final int dismissVersion = this.dismissVersion;
        final HomeViewModel service = this.service;
        // apply writes asynchronously. The new value is visible in memory before
        // refreshUpdateState runs, but it may not be on disk yet.
        service.prefs.prefs.edit().putInt("updateDismissed", dismissVersion).apply();
        service.refreshUpdateState();
        return Unit.INSTANCE;
    }
}
