/*
 * Trades a Google ID token for the app's session tokens by posting it together with the device
 * name. Only a 200 reply is parsed into AuthTokens.
 */
package app.voice

import app.api.AuthTokens
import app.api.FolApi
import app.api.ResponseParser
import java.io.IOException

class GoogleNativeAuthRequest(
    private val idToken: String,
    private val client: SignInClient,
) {
    fun run(): AuthTokens? {
        val deviceName = client.getDeviceName()
        val appVersion = client.getAppVersion()
        try {
            val connection =
                FolApi.openConnection("/auth/google/native", "POST", null, appVersion)
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 15000
            // The read timeout is 20 seconds here, compared with 15 for the device-flow requests.
            connection.readTimeout = 20000
            connection.outputStream.use {
                it.write(
                    (
                        "{\"idToken\":${FolApi.jsonString(idToken)},\"deviceName\":${
                            FolApi.jsonString(
                                deviceName,
                            )
                        }}"
                        ).toByteArray(Charsets.UTF_8),
                )
            }
            val statusCode = FolApi.recordResponseCode(connection)
            val readBody = FolApi.readBody(connection)
            connection.disconnect()
            // Any status other than 200 returns null, the same result as an IOException, so the
            // caller cannot tell a rejection from a network failure.
            if (statusCode == 200) {
                // This can still be null when a 200 body does not parse into a session.
                return ResponseParser.parseAuthSession(readBody)
            }
            return null
        } catch (e: IOException) {
            return null
        }
    }
}
