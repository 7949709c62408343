/*
 * A no-argument action that changes one voice setting through VoiceSampleState and then runs the
 * callback it was given. The kind fixed at construction picks the change, and invoke always
 * returns Unit.
 */
package app.voice;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Changes one voice setting by kind: 0 clears the voice sample, any other value turns
 * follow-my-voice on.
 */
public final class VoiceSampleSettingAction implements Function0 {
    public final int kind;
    public final Context context;
    public final Function0 action;

    public VoiceSampleSettingAction(Context context, Function0 action, int kind) {
        this.kind = kind;
        this.context = context;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VoiceSampleState.clearVoiceSample(this.context);
                // The callback runs after the setting changes, so it sees the new value.
                this.action.invoke();
                break;
            default:
                // It passes true, so this action can only turn following on.
                VoiceSampleState.setFollowMyVoice(this.context, true);
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
