/*
 * Click handler. When enabled is false it first sets follow-my-voice to false for the context. It
 * then always runs onClick and returns Unit.
 */
package app.voice;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConditionalStopAction implements Function0 {
    public final boolean enabled;
    public final Context context;
    public final Function0 onClick;

    public ConditionalStopAction(final Function0 onClick, final Context context, final boolean enabled) {
        this.enabled = enabled;
        this.context = context;
        this.onClick = onClick;
    }
    @Override
    public final Object invoke() {
        if (!this.enabled) {
            VoiceSampleState.setFollowMyVoice(this.context, false);
        }
        this.onClick.invoke();
        return Unit.INSTANCE;
    }
}
