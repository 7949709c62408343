package app.overlay;

import app.api.DeliveryResult;
import app.taltalin.android.service.FolAccessibilityService;

import kotlin.jvm.functions.Function1;

/**
 * The argument type depends on caseIndex: DeliveryResult for 0, Boolean for 1, and Integer
 * otherwise. A null Boolean or Integer throws NullPointerException on unboxing.
 */
public final class AccessibilityAction1 implements Function1 {
    public final int caseIndex;
    public final FolAccessibilityService service;

    public AccessibilityAction1(FolAccessibilityService service, int n) {
        this.caseIndex = n;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return FolAccessibilityService.dictationResultFromCallback(service, (DeliveryResult)obj);
            case 1:
                final boolean b = (Boolean)obj;
                return FolAccessibilityService.micAnswerFromCallback(service, b);
            case 2:
                final int intValue = (Integer)obj;
                return FolAccessibilityService.choiceFromCallback(service, intValue);
            // Every caseIndex other than 0 to 2 is treated as a held mode.
            default:
                final int intValue2 = (Integer)obj;
                return FolAccessibilityService.modeHeldFromCallback(service, intValue2);
        }
    }
}
