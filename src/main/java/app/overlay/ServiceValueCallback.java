/*
 * Adapts FolAccessibilityService's one-argument static handlers into Function1 values, choosing
 * the handler by the case number stored at construction. The incoming Object is cast or unboxed to
 * the type that handler takes and passed on with the service, and the handler's return value comes
 * back unchanged.
 */
package app.overlay;

import app.api.DeliveryResult;
import app.taltalin.android.service.FolAccessibilityService;

import kotlin.jvm.functions.Function1;

/**
 * The argument type depends on caseIndex: DeliveryResult for 0, Boolean for 1, and Integer
 * otherwise. A null Boolean or Integer throws NullPointerException on unboxing.
 */
public final class ServiceValueCallback implements Function1 {
    public final int caseIndex;
    public final FolAccessibilityService service;

    public ServiceValueCallback(FolAccessibilityService service, int caseIndex) {
        this.caseIndex = caseIndex;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return FolAccessibilityService.dictationResultFromCallback(service, (DeliveryResult)obj);
            case 1:
                // A value of another type, such as an Integer for case 1, throws
                // ClassCastException here.
                final boolean headset = (Boolean)obj;
                return FolAccessibilityService.micAnswerFromCallback(service, headset);
            case 2:
                final int choice = (Integer)obj;
                return FolAccessibilityService.choiceFromCallback(service, choice);
            // Every caseIndex other than 0 to 2 is treated as a held mode.
            default:
                final int index = (Integer)obj;
                return FolAccessibilityService.modeHeldFromCallback(service, index);
        }
    }
}
