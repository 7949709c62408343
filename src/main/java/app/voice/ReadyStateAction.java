package app.voice;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ReadyStateAction implements Function0 {
    public final int variant;
    public final MutableState countState;
    public final MutableState readyState;

    public ReadyStateAction(MutableState countState, MutableState readyState, int variant) {
        this.variant = variant;
        this.countState = countState;
        this.readyState = readyState;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 reset the count and go to TryReady. Variant 2 goes to TryCountdown and
        // variant 3 goes to Countdown.
        switch (this.variant) {
            case 0:
                this.countState.setValue(null);
                VoiceTestState phase = VoiceTestState.TryReady;
                this.readyState.setValue(phase);
                break;
            case 1:
                this.countState.setValue(null);
                phase = VoiceTestState.TryReady;
                this.readyState.setValue(phase);
                break;
            case 2:
                this.countState.setValue(null);
                phase = VoiceTestState.TryCountdown;
                this.readyState.setValue(phase);
                break;
            case 3:
                this.countState.setValue(null);
                phase = VoiceTestState.Countdown;
                this.readyState.setValue(phase);
                break;
            default:
                // Any other variant adds one to the count, so the count must hold a number. A
                // null, as the other variants leave it, throws NullPointerException on unboxing.
                // For example, 2 becomes 3 and the phase returns to TryReady.
                MutableState countState = this.countState;
                countState.setValue(((Number) countState.getValue()).intValue() + 1);
                phase = VoiceTestState.TryReady;
                this.readyState.setValue(phase);
                break;
        }
        return Unit.INSTANCE;
    }
}
