/*
 * Immutable holder of a device name and an app version, exposed through plain getters.
 */
package app.voice

/** Who the sign-in requests speak for: this phone's name and the app's version. */
class SignInClient(private val deviceName: String, private val appVersion: String) {
    fun getDeviceName(): String = deviceName

    fun getAppVersion(): String = appVersion
}
