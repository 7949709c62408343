/*
 * Adapts FolAccessibilityService's static handlers into no-argument Function0 values. Each
 * instance holds the service and a case number fixed at construction, and every invoke forwards to
 * the handler that number picks, returning whatever it returns. One class covers eight handlers,
 * so the number given at construction decides the instance's behaviour for good.
 */
package app.overlay;

import app.taltalin.android.service.FolAccessibilityService;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that forwards to one FolAccessibilityService handler chosen by caseIndex.
 * The constructor takes the service first, unlike the other switch classes here.
 */
public final class ServiceCallback implements Function0 {
    public final int caseIndex;
    public final FolAccessibilityService service;

    public ServiceCallback(FolAccessibilityService service, int caseIndex) {
        this.caseIndex = caseIndex;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // For example, new ServiceCallback(service, 4).invoke() calls snoozeFromCallback(service)
        // and returns its result.
        switch (this.caseIndex) {
            case 0:
                return FolAccessibilityService.putResultAwayFromCallback(service);
            case 1:
                return FolAccessibilityService.retryFromCallback(service);
            case 2:
                return FolAccessibilityService.wakeFromCallback(service);
            case 3:
                return FolAccessibilityService.buttonTappedFromCallback(service);
            case 4:
                return FolAccessibilityService.snoozeFromCallback(service);
            case 5:
                return FolAccessibilityService.cancelFromCallback(service);
            case 6:
                return FolAccessibilityService.confirmFromCallback(service);
            // Any caseIndex outside 0 to 6, including negatives, ends up at
            // buttonHeldFromCallback.
            default:
                return FolAccessibilityService.buttonHeldFromCallback(service);
        }
    }
}
