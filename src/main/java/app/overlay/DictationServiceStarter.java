/*
 * Builds an explicit Intent for DictationService from the accessibility service and sets the given
 * action. When appName is non-null it adds an "appName" extra, then starts the service in the
 * foreground.
 */
package app.overlay;

import android.content.Intent;

import app.taltalin.android.service.DictationService;
import app.taltalin.android.service.FolAccessibilityService;

public final class DictationServiceStarter {
    public static void startDictationService(final FolAccessibilityService folAccessibilityService, final String action, final String appName) {
        final Intent intent = new Intent(folAccessibilityService, DictationService.class);
        intent.setAction(action);
        if (appName != null) {
            intent.putExtra("appName", appName);
        }
        folAccessibilityService.startForegroundService(intent);
    }
}
