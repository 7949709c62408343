package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dictation.DictationScreens;
import kotlin.Unit;

/**
 * Restart block that redraws DictationScreens.WaveformPlayer with the captured owner, timeout,
 * enabled flag and timeout callback.
 */
public final class ToggleAction implements Function2 {
    public final SamplePlayback owner;
    public final long timeoutMs;
    public final boolean enabled;
    public final Function0 onTimeout;

    public ToggleAction(SamplePlayback owner, long timeoutMs, boolean enabled, Function0 onTimeout, int unused) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
        this.enabled = enabled;
        this.onTimeout = onTimeout;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // Fixed flag 1 is passed on every call. The last constructor argument is not stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DictationScreens.WaveformPlayer(this.owner, timeoutMs, enabled, onTimeout, composer, changed);
        return Unit.INSTANCE;
    }
}
