/*
 * Keeps the four values WaveformPlayer needs, so the same player can be drawn again through the
 * generic two-argument Function2, with the composer supplied by each call.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dictation.DictationScreens;
import kotlin.Unit;

/**
 * Restart block that redraws DictationScreens.WaveformPlayer with the captured player, duration,
 * enabled flag and toggle callback.
 */
public final class WaveformPlayerLambda implements Function2 {
    public final SamplePlayback player;
    public final long durationMs;
    public final boolean enabled;
    public final Function0 onToggle;

    public WaveformPlayerLambda(SamplePlayback player, long durationMs, boolean enabled, Function0 onToggle, int unused) {
        this.player = player;
        this.durationMs = durationMs;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the first argument is used. The second is cast to Integer, checked for null through
        // getClass, then discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Fixed flag 1 is passed on every call. The last constructor argument is not stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The captured values are passed unchanged each time, so a new duration or callback needs
        // a new instance.
        DictationScreens.WaveformPlayer(this.player, durationMs, enabled, onToggle, composer, changed);
        return Unit.INSTANCE;
    }
}
