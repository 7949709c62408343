/*
 * Sets a sound preset as the start or stop sound when invoked. It saves the preset name to
 * preferences, mirrors it into the matching Compose state, then plays the preset as a preview
 * unless the choice is None.
 */
package app.voice;

import app.audio.FeedbackKind;
import app.audio.SoundPlayer;
import app.audio.SoundPreset;
import app.stats.SettingsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SoundSelectAction implements Function0 {
    public final boolean isStart;
    public final SettingsStore prefs;
    public final SoundPreset preset;
    public final FeedbackKind feedbackKind;
    public final androidx.compose.runtime.MutableState startSoundState;
    public final androidx.compose.runtime.MutableState stopSoundState;

    public SoundSelectAction(boolean isStart, SettingsStore prefs, SoundPreset preset, FeedbackKind feedbackKind, androidx.compose.runtime.MutableState startSoundState, androidx.compose.runtime.MutableState stopSoundState) {
        this.isStart = isStart;
        this.prefs = prefs;
        this.preset = preset;
        this.feedbackKind = feedbackKind;
        this.startSoundState = startSoundState;
        this.stopSoundState = stopSoundState;
    }

    @Override
    public final Object invoke() {
        String selected = this.preset.name;
        boolean start = this.isStart;
        SettingsStore settings = this.prefs;
        // isStart picks both the preference key and the state to update, so the two always stay
        // paired.
        if (start) {
            settings.getClass();
            // apply writes to disk asynchronously, and the state update below does not wait for
            // it.
            settings.prefs.edit().putString("startSound", selected).apply();
            this.startSoundState.setValue(selected);
        } else {
            settings.getClass();
            settings.prefs.edit().putString("stopSound", selected).apply();
            this.stopSoundState.setValue(selected);
        }
        SoundPlayer player = SoundPlayer.INSTANCE;
        if (!selected.equals("None")) {
            // The preset is looked up again by its name; if no match is found, nothing plays.
            SoundPreset preset = SoundPlayer.findPreset(selected);
            if (preset != null) {
                player.play(preset, this.feedbackKind);
            }
        }
        return Unit.INSTANCE;
    }
}
