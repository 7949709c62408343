/*
 * Wraps a one-argument action and a SettingItem as a no-argument callback. When invoked, it passes
 * the stored item to the action and returns Unit; the kind switch sends every value, zero or not,
 * down the same call.
 */
package app.voice;

import app.stats.SettingItem;

public final class CallbackAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 action;
    public final SettingItem item;

    public CallbackAction(int kind, kotlin.jvm.functions.Function1 action, SettingItem settingItem) {
        this.kind = kind;
        this.action = action;
        this.item = settingItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            default:
                this.action.invoke(this.item);
                return kotlin.Unit.INSTANCE;
        }
    }

}
