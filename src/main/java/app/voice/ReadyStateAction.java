package app.voice;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ReadyStateAction implements Function0 {
    public final int kind;
    public final MutableState countState;
    public final MutableState phaseState;

    public ReadyStateAction(MutableState countState, MutableState phaseState, int kind) {
        this.kind = kind;
        this.countState = countState;
        this.phaseState = phaseState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 reset the count and go to TryReady. Kind 2 goes to TryCountdown and
        // kind 3 goes to Countdown.
        switch (this.kind) {
            case 0:
                this.countState.setValue(null);
                VoiceTestState phase = VoiceTestState.TryReady;
                this.phaseState.setValue(phase);
                break;
            case 1:
                this.countState.setValue(null);
                phase = VoiceTestState.TryReady;
                this.phaseState.setValue(phase);
                break;
            case 2:
                this.countState.setValue(null);
                phase = VoiceTestState.TryCountdown;
                this.phaseState.setValue(phase);
                break;
            case 3:
                this.countState.setValue(null);
                phase = VoiceTestState.Countdown;
                this.phaseState.setValue(phase);
                break;
            default:
                // Any other kind adds one to the count, so the count must hold a number. A
                // null, as the other variants leave it, throws NullPointerException on unboxing.
                // For example, 2 becomes 3 and the phase returns to TryReady.
                MutableState countState = this.countState;
                countState.setValue(((Number) countState.getValue()).intValue() + 1);
                phase = VoiceTestState.TryReady;
                this.phaseState.setValue(phase);
                break;
        }
        return Unit.INSTANCE;
    }
}
