/*
 * A two-argument composable function object that renders either DictationUtils.swipeTipCard or
 * ComposeHelpersKt.FixSection. It takes the composer and a boxed changed int as plain Objects. The
 * three-argument constructor always sets kind 2 with a SettingItem and a one-argument callback.
 * The five-argument constructor stores a SettingsStore and a no-argument callback under the kind
 * it is given. invoke casts the stored values back by kind, so the constructor used and the kind
 * must agree, or the casts throw ClassCastException.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.dictation.DictationUtils;
import app.extras.ComposeHelpersKt;
import app.stats.SettingItem;
import app.stats.SettingsStore;

/**
 * Both constructors fix what item and callback hold; kind alone picks which casts invoke makes.
 */
public final class SwipeTipOrFixLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object item;
    public final kotlin.Function callback;
    public final int value;

    /**
     * Always kind 2, so invoke takes the default branch, and this value becomes FixSection's
     * changed flags.
     */
    public SwipeTipOrFixLambda(int value, kotlin.jvm.functions.Function1 callback, SettingItem settingItem) {
        this.kind = 2;
        this.item = settingItem;
        this.callback = callback;
        this.value = value;
    }

    /**
     * flags is ignored. kind must be 0 or 1 here, because any other kind reaches the default
     * branch, which casts item to SettingItem.
     */
    public SwipeTipOrFixLambda(SettingsStore settingsStore, int value, kotlin.jvm.functions.Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.item = settingsStore;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind is final, so one instance takes the same branch on every call.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 run identical code. Here value goes to swipeTipCard as an ordinary
                // argument, not as flags.
                SettingsStore settingsStore = (SettingsStore) this.item;
                kotlin.jvm.functions.Function0 unitCallback = (kotlin.jvm.functions.Function0) this.callback;
                // changedArg must be a non-null Integer or the check below throws; its value is
                // not used. Kinds 0 and 1 pass the same fixed 3463.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.swipeTipCard(settingsStore, this.value, unitCallback, composer, updateChangedFlags(3463));
                return kotlin.Unit.INSTANCE;
            case 1:
                SettingsStore settingsStore2 = (SettingsStore) this.item;
                kotlin.jvm.functions.Function0 unitCallback2 = (kotlin.jvm.functions.Function0) this.callback;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                DictationUtils.swipeTipCard(settingsStore2, this.value, unitCallback2, composer2, updateChangedFlags(3463));
                return kotlin.Unit.INSTANCE;
            default:
                // item must hold a SettingItem and callback a Function1 here, which only the
                // three-argument constructor guarantees.
                SettingItem settingItem = (SettingItem) this.item;
                kotlin.jvm.functions.Function1 itemCallback = (kotlin.jvm.functions.Function1) this.callback;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 of value is forced on, so value 4 is passed as 5.
                ComposeHelpersKt.FixSection(settingItem, itemCallback, composer3, updateChangedFlags(this.value | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

}
