/*
 * Serves as a no-argument callback whose kind picks the action. Kinds 0 and 1 set the state to
 * false and go to the Accessibility setting item, kinds 2 and 3 toggle dictation playback, and any
 * other kind resets the state to the first dictation step.
 */
package app.voice;

import android.content.Context;
import android.content.Intent;
import app.extras.ComposeHelpersKt;
import app.stats.SettingItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.dictation.DictationScreens;

public final class SettingsAction implements Function0 {
    public final androidx.compose.runtime.MutableState state;
    public final int kind;
    public final Context context;

    public SettingsAction(androidx.compose.runtime.MutableState state, Context context, int kind) {
        this.kind = kind;
        this.state = state;
        this.context = context;
    }

    /**
     * Takes the same three values in a different order, so callers can pass context or state
     * first; the stored fields end up the same either way.
     */
    public SettingsAction(Context context, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                SettingItem item = SettingItem.Accessibility;
                ComposeHelpersKt.openGrantSettings(this.context, item);
                break;
            case 1:
                // Unlike kind 0, this builds the intent here and starts it directly from the
                // context.
                this.state.setValue(Boolean.FALSE);
                SettingItem item2 = SettingItem.Accessibility;
                Intent intent = ComposeHelpersKt.createPermissionIntent(this.context, item2);
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                break;
            case 2:
                DictationScreens.togglePlayback(this.state, this.context);
                break;
            case 3:
                DictationScreens.togglePlayback(this.state, this.context);
                break;
            default:
                // Here the state gets the value initialStep computes from the context rather than
                // a Boolean.
                this.state.setValue(DictationScreens.initialStep(this.context));
                break;
        }
        return Unit.INSTANCE;
    }
}
