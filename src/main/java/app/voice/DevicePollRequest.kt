/*
 * Makes one POST to the device-poll endpoint with the device code from an earlier start response,
 * and turns the reply into an AuthOutcome. The request body is a small JSON object built by hand,
 * with the code quoted by FolApi.jsonString. The status is recorded before the body is read, and
 * the connection is closed before any branching.
 */
package app.voice

import app.api.Approved
import app.api.DeviceExpired
import app.api.DevicePending
import app.api.DeviceStart
import app.api.DeviceUnknown
import app.api.FolApi
import app.api.ResponseParser
import java.io.IOException
import app.api.AuthOutcome

class DevicePollRequest(
    private val deviceAuth: DeviceStart,
    private val client: SignInClient,
) {
    fun run(): AuthOutcome {
        val deviceCode = deviceAuth.deviceCode
        val appVersion = client.getAppVersion()
        try {
            val connection =
                FolApi.openConnection("/auth/device/poll", "POST", null, appVersion)
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.outputStream.use {
                it.write(("{\"deviceCode\":${FolApi.jsonString(deviceCode)}}").toByteArray(Charsets.UTF_8))
            }
            // The status must be read here, since only the status decides the branches below and
            // the body is parsed only for a 200.
            val statusCode = FolApi.recordResponseCode(connection)
            val readBody = FolApi.readBody(connection)
            connection.disconnect()
            // 200 carries the session, 202 means still waiting, 410 means the code expired
            if (statusCode != 200) {
                if (statusCode != 202) {
                    if (statusCode != 410) {
                        // Any other status, for example 500, maps to DeviceUnknown.
                        return DeviceUnknown
                    }
                    return DeviceExpired
                }
            } else {
                // A 200 whose body does not parse into a session falls through to DevicePending
                // instead of failing.
                val auth = ResponseParser.parseAuthSession(readBody)
                if (auth != null) {
                    return Approved(auth)
                }
            }
            return DevicePending
        } catch (e: IOException) {
            return DeviceUnknown
        }
    }
}
