// Invented package app.launchers: `ActivityLauncher` = androidx.activity.result.ActivityResultLauncher (the permission
// launchers PermissionGrantHandler receives; launch(permission)).
package app.launchers

typealias ActivityLauncher = androidx.activity.result.ActivityResultLauncher<String>
