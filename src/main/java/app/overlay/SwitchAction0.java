/*
 * A single Function0 whose behaviour is picked by caseIndex. The receiver is cast to whatever type
 * that case expects, so a mismatched pair only fails, with ClassCastException, when invoke runs.
 */
package app.overlay;

import app.stats.SettingItem;
import app.taltalin.android.service.DictationService;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class SwitchAction0 implements Function0 {
    public final int caseIndex;
    public final Object receiver;

    public SwitchAction0(int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Returns whatever finishFromCallback returns, not necessarily Unit.
                return DictationService.finishFromCallback((DictationService)this.receiver);
            case 1:
                final ServiceCallback onConfirm = ((BubbleOverlay)this.receiver).onConfirm;
                // With no onConfirm nothing runs, but Unit is still returned.
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                // Returns the list's size boxed as an Integer rather than Unit.
                return ((List)this.receiver).size();
            case 3:
                ((kotlin.jvm.functions.Function1)this.receiver).invoke(SettingItem.Accessibility);
                return Unit.INSTANCE;
            default:
                // Any caseIndex outside 0 to 3 lands here and returns the descriptor's hash code,
                // boxed.
                return ((SerialDescriptorImpl)this.receiver).hashCode();
        }
    }
}
