/*
 * Handles the answer from a runtime permission request. Kind 0 handles the microphone
 * (RECORD_AUDIO, SettingItem.Microphone) and every other kind handles notifications
 * (POST_NOTIFICATIONS, SettingItem.Notifications). After refreshing the view model's permission
 * state, a denial the system will no longer ask about leads to the settings screen.
 */
package app.voice;

import android.content.Context;
import app.extras.ComposeHelpersKt;
import app.stats.SettingItem;

public final class PermissionResultCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final HomeViewModel viewModel;
    public final androidx.activity.ComponentActivity activity;
    public final Context context;

    public PermissionResultCallback(HomeViewModel homeViewModel, androidx.activity.ComponentActivity activity, Context context, int kind) {
        this.kind = kind;
        this.viewModel = homeViewModel;
        this.activity = activity;
        this.context = context;
    }

    /**
     * result must be a non-null Boolean. Permissions are refreshed whatever the answer, before
     * deciding whether to open the settings screen.
     */
    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                // Example: granted is false and shouldShowRequestPermissionRationale returns
                // false, so openGrantSettings runs for Microphone; if granted is true, only the
                // refresh happens.
                boolean granted = ((Boolean) result).booleanValue();
                SettingItem settingItem = SettingItem.Microphone;
                this.viewModel.refreshPermissions();
                // denied for good: send the user to the settings screen instead
                if (!granted && !this.activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    ComposeHelpersKt.openGrantSettings(this.context, settingItem);
                }
                return kotlin.Unit.INSTANCE;
            default:
                boolean granted2 = ((Boolean) result).booleanValue();
                SettingItem settingItem2 = SettingItem.Notifications;
                this.viewModel.refreshPermissions();
                // Same test as kind 0: a denial for which the system would still show a rationale
                // just refreshes and returns, leaving the next request to the app.
                if (!granted2 && !this.activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    ComposeHelpersKt.openGrantSettings(this.context, settingItem2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
